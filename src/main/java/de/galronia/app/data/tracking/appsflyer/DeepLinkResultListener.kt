/*
 * Receives the AppsFlyer SDK deep-link callback and turns its result status into a
 * OneLinkDeepLinkState emitted on the data source's shared flow. FOUND results are mapped by the
 * data source, while the other statuses log a line and publish NotFound. Each branch launches its
 * emit in a fresh coroutine scope on the data source's ioDispatcher, so the callback returns
 * without waiting for collectors.
 */
package de.galronia.app.data.tracking.appsflyer

import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import de.galronia.app.domain.tracking.marketing.model.OneLinkDeepLinkState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger2
import app.appsflyer.AppsFlyerExceptionHandler

class DeepLinkResultListener(private val dataSource: AppsFlyerDataSource) : DeepLinkListener {
    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                // A new scope with a SupervisorJob is built for each callback and no reference to
                // it is kept.
                val eventScope = CoroutineScope(dataSource.ioDispatcher + SupervisorJob())
                eventScope.launch(AppsFlyerExceptionHandler(CoroutineExceptionHandler.Key)) {
                    // toOneLinkDeepLinkState already turns mapper errors into NotFound, so this
                    // onFailure sees failures from reading deepLink or from emit.
                    runCatching { dataSource.toOneLinkDeepLinkState(deepLinkResult.deepLink) }
                        .mapCatching { dataSource.mutableDeepLinkState.emit(it) }
                        .onFailure { Logger2.errorLogger.error(it, "Invalid Uri received as deeplink!") }
                }
            }
            // NOT_FOUND and ERROR both publish NotFound and differ only in the log text. emit
            // can suspend, so it runs in a coroutine rather than in the callback.
            DeepLinkResult.Status.NOT_FOUND -> {
                Logger2.errorLogger.log("There was no Deep Link data ${deepLinkResult.error}")
                CoroutineScope(dataSource.ioDispatcher + SupervisorJob()).launch(AppsFlyerExceptionHandler(CoroutineExceptionHandler.Key)) {
                    dataSource.mutableDeepLinkState.emit(OneLinkDeepLinkState.NotFound)
                }
            }
            DeepLinkResult.Status.ERROR -> {
                Logger2.errorLogger.log("There was an error getting Deep Link data ${deepLinkResult.error}")
                CoroutineScope(dataSource.ioDispatcher + SupervisorJob()).launch(AppsFlyerExceptionHandler(CoroutineExceptionHandler.Key)) {
                    dataSource.mutableDeepLinkState.emit(OneLinkDeepLinkState.NotFound)
                }
            }
        }
    }
}
