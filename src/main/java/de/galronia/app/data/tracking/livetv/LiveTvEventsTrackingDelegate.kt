/*
 * Turns live TV tracking events into named tracking events and passes them to the tracking logger.
 * handleEvent chooses the event name, and logWithEventName builds the parameters from the event's
 * TV tracking information, adds product properties for product views, drops null values and logs
 * the result. Failures are logged instead of thrown. A failure in product mapping only empties the
 * product parameters, so the event is still logged.
 */
package de.galronia.app.data.tracking.livetv

import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.livetv.mapper.LiveTvTrackingEventProductViewToProductPropertyMapper
import de.galronia.app.domain.tvshow.model.LiveTvTrackingEvent
import logging.Logger
import app.tracking.livetv.TvPlayerTrackingMapper
import app.tracking.mapper5.ProductPropertiesMapper
import app.tvtracking.LiveTvTrackingHandler
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal class LiveTvEventsTrackingDelegate(
    override val trackingEventLogger: TrackingEventLogger,
    private val tvPlayerTrackingInfoToVideoPropertyMapMapper: TvPlayerTrackingMapper,
    private val liveTvTrackingEventProductViewToProductPropertyMapper: LiveTvTrackingEventProductViewToProductPropertyMapper,
    private val productPropertyToMapMapper: ProductPropertiesMapper
) : LiveTvTrackingHandler, EventsTracker {
    override suspend fun handleEvent(event: LiveTvTrackingEvent) {
        when (event) {
            is LiveTvTrackingEvent.ProductView -> {
                logWithEventName(event, TrackingEventName.PRODUCT_LIST_VIEW)
            }
        }
    }

    private suspend fun logWithEventName(event: LiveTvTrackingEvent, eventName: TrackingEventName) {
        runCatching {
            // Declared as var so that product parameters can replace it with a merged copy for
            // product views.
            var eventParameterMap: Map<String, Any?> = tvPlayerTrackingInfoToVideoPropertyMapMapper.map(event.tvTrackingInformation)
            if (event is LiveTvTrackingEvent.ProductView) {
                eventParameterMap = eventParameterMap.withProductParametersFrom(event)
            }
            trackingEventLogger.logTrackingEvent(
                TrackingEvent(
                    name = eventName.value,
                    params = eventParameterMap.filterValues { it != null }.mapValues { it.value!! }
                )
            )
        }.onFailure {
            // A cancelled coroutine must propagate its cancellation instead of being logged
            if (it is CancellationException) coroutineContext.ensureActive()
            // Also reached for a CancellationException when the coroutine context is still active,
            // because ensureActive throws only if the context is cancelled.
            Logger.error(it, "Failed to track live tv event: $event")
        }
    }

    private suspend fun LiveTvTrackingEvent.ProductView.toProductParameterMap(): Map<String, Any?> =
        runCatching {
            liveTvTrackingEventProductViewToProductPropertyMapper.map(this)
                .let { videoProductProperties ->
                    productPropertyToMapMapper.map(videoProductProperties)
                }
        }.getOrElse {
            // Returning an empty map here keeps the event loggable with only the video parameters.
            Logger.error(it, "Could not map TvPlayerTrackingInfo to VideoPropertyMap")
            emptyMap()
        }

    private suspend fun Map<String, Any?>.withProductParametersFrom(eventView: LiveTvTrackingEvent.ProductView): Map<String, Any?> =
        toMutableMap().apply {
            // putAll lets a product key overwrite a video parameter of the same name.
            putAll(eventView.toProductParameterMap())
        }
}
