/*
 * Sends the results of AppsFlyer requests to the logger: the caller's function formats errors,
 * which are reported, and success logs the fixed message.
 */
package app.appsflyer

import com.appsflyer.attribution.AppsFlyerRequestListener

import logging.Logger

class AppsFlyerLinkListener(
    val successMessage: String,
    val errorFormatter: (Int, String) -> String
) : AppsFlyerRequestListener {
    // region appsflyer request listener implementation
    override fun onError(errorCode: Int, errorMessage: String) {
        Logger.report(errorFormatter(errorCode, errorMessage))
    }

    override fun onSuccess() {
        Logger.info(successMessage)
    }
    // endregion
}
