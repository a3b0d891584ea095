/*
 * Connects the AppsFlyer SDK to the app in two ways: it logs tracking events with the SDK, and it
 * publishes resolved OneLink deep links as a flow. DeepLinkResultListener converts each SDK
 * DeepLink through toOneLinkDeepLinkState and emits the result into mutableDeepLinkState. Callers
 * observe that flow read-only through deepLinkState. ioDispatcher is exposed so the listener can
 * run that work off the callback thread.
 */
package de.galronia.app.data.tracking.appsflyer

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import de.galronia.app.data.tracking.appsflyer.model.AppsFlyerTrackingEvent
import de.galronia.app.domain.tracking.marketing.model.OneLinkDeepLinkState
import app.deeplink.DeepLinkValueMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.Logger2
import app.appsflyer.AppsFlyerLinkListener

class AppsFlyerDataSource(
    private val applicationContext: Context,
    private val deepLinkToRawUriValueMapper: DeepLinkValueMapper,
    internal val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Created with no replay and no buffer. An emit therefore suspends until every current
     * collector has taken the value, and a value emitted while nothing collects is dropped.
     */
    internal val mutableDeepLinkState: MutableSharedFlow<OneLinkDeepLinkState> =
        MutableSharedFlow()
    val deepLinkState: SharedFlow<OneLinkDeepLinkState> =
        mutableDeepLinkState.asSharedFlow()

    /**
     * Any exception from the mapper is logged and replaced by NotFound, so callers get a state
     * instead of an exception.
     */
    internal suspend fun toOneLinkDeepLinkState(deepLink: DeepLink): OneLinkDeepLinkState {
        return runCatching {
            val rawUriString = deepLinkToRawUriValueMapper.map(deepLink)
            OneLinkDeepLinkState.Found(rawUriString)
        }.onFailure {
            Logger2.errorLogger.error(
                it,
                "Couldn't convert ${DeepLink::class.simpleName} into ${OneLinkDeepLinkState::class.simpleName}"
            )
        }.getOrDefault(OneLinkDeepLinkState.NotFound)
    }

    fun trackEvent(event: AppsFlyerTrackingEvent) {
        val eventType = event.eventName
        val eventParams = event.parameters

        val logEventMessage =
            "AppsFlyer event: $event logged successfully"

        AppsFlyerLib.getInstance().logEvent(
            applicationContext,
            eventType,
            eventParams,
            AppsFlyerLinkListener(
                logEventMessage
            ) { errorCode: Int, errorDescription: String ->
                "AppsFlyer event: $event failed with $errorCode: $errorDescription"
            }
        )
    }
}
