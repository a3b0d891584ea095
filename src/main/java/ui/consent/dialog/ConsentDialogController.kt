/*
 * Creates a consent banner whose first layer shows accept-all and deny-all buttons in one row, and
 * keeps the created banner in dialog so only one exists at a time.
 */
package ui.consent.dialog

import android.content.Context
import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.ButtonLayout
import com.usercentrics.sdk.ButtonSettings
import com.usercentrics.sdk.ButtonType
import com.usercentrics.sdk.FirstLayerStyleSettings
import com.usercentrics.sdk.UsercentricsBanner
import timber.log.Timber

class ConsentDialogController {
    // Cleared by the banner's callback once the user has answered.
    var dialog: UsercentricsBanner? = null

    /**
     * While a dialog is kept, later calls on this controller return early; a show that failed
     * keeps none.
     */
    fun showDialog(activityHolder: Context, onError: (() -> Unit)?, onDialogCreated: (UsercentricsBanner) -> Unit) {
        try {
            if (dialog != null) {
                return
            }
            // The banner is stored before onDialogCreated runs, so a call made from inside that
            // callback already returns early.
            UsercentricsBanner(activityHolder, createDefaultLayout())
                .apply { dialog = this }
                .let(onDialogCreated)
        } catch (error: Throwable) {
            // Errors from the constructor or from onDialogCreated both land here; dialog is reset
            // so the next call can try again.
            Timber.e(error, "Could not show consent dialog")
            dialog = null
            onError?.invoke()
        }
    }

    companion object {
        private fun createDefaultLayout(): BannerSettings {
            return BannerSettings(
                firstLayerStyleSettings = FirstLayerStyleSettings(
                    buttonLayout = ButtonLayout.Row(
                        buttons = listOf(
                            ButtonSettings(ButtonType.ACCEPT_ALL), ButtonSettings(ButtonType.DENY_ALL)
                        )
                    )
                )
            )
        }
    }
}
