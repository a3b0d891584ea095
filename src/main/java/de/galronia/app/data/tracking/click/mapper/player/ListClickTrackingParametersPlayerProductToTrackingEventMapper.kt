/*
 * Builds a "product_list_click" tracking event from a click on a player list item. mapItem turns
 * the input into a product property, converts that into a key-value map, adds stream properties
 * when they can be built, and then drops null values. The stream properties come from a player
 * description and an event type that is chosen from the stream type. Any failure to build them,
 * other than cancellation, is logged, and the event is still produced with only the product
 * properties.
 */
package de.galronia.app.data.tracking.click.mapper.player

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.StreamPropertyKey
import de.galronia.app.data.tracking.click.model.ListInfo
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.streaming.mapper.StreamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import app.mapper3.DefaultDispatcher
import logging.Logger
import app.tracking.mapper5.ProductPropertiesMapper
import kotlin.coroutines.cancellation.CancellationException

internal class ListClickTrackingParametersPlayerProductToTrackingEventMapper(
    defaultDispatcher: DefaultDispatcher,
    private val playerPropertyMapper: PlayerProductListInfoAndPageOriginToProductPropertyMapper,
    private val productPropertyToMapMapper: ProductPropertiesMapper,
    private val streamPropertyMapper: StreamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper
) : BaseMapper<ListClickTrackingParametersPlayerProductToTrackingEventMapper.PlayerProductListInfoAndPageOrigin, TrackingEvent>(
    defaultDispatcher
) {
    /**
     * Bundles the click parameters, list info and page origin, and is handed whole to
     * playerPropertyMapper.
     */
    data class PlayerProductListInfoAndPageOrigin(
        val trackingParameters: ListClickTrackingParameters.Player,
        val listInfo: ListInfo,
        val pageOrigin: String?
    )

    override suspend fun mapItem(input: PlayerProductListInfoAndPageOrigin): TrackingEvent {
        val productProperty = playerPropertyMapper.map(input)
        val commonProperties = productPropertyToMapMapper.map(productProperty)
        /**
         * Stream properties are merged in before null filtering, so null stream values are dropped
         * as well.
         */
        val finalMap = appendStreamParametersMap(input.trackingParameters, commonProperties)

        /**
         * Null-valued entries are removed first, so the !! that follows cannot throw: {"a" to 1,
         * "b" to null} becomes {"a" to 1}.
         */
        return TrackingEvent("product_list_click", finalMap.filterValues { it != null }.mapValues { it.value!! })
    }

    private suspend fun appendStreamParametersMap(
        trackingParameters: ListClickTrackingParameters.Player,
        commonProperties: Map<String, Any?>
    ): Map<String, Any?> {
        val streamPropertyMap = getStreamPropertyMap(trackingParameters)
        // Because putAll runs after the copy, a stream key replaces a common-property key of the
        // same name. The copy leaves the incoming map unchanged.
        return if (streamPropertyMap != null) {
            commonProperties.toMutableMap().apply {
                this.putAll(streamPropertyMap)
            }
        } else commonProperties
    }

    // Mapping failures are logged and result in no stream properties
    private suspend fun getStreamPropertyMap(trackingParameters: ListClickTrackingParameters.Player): Map<String, Any?>? {
        // On success the single stream map is wrapped in a one-element list under the ITEMS key. A
        // throw while building or wrapping it, other than cancellation, gives null instead.
        return runCatching {
            // The player description uses the show, the elapsed seconds and the stream type from
            // the click parameters.
            val playerInfo = StreamingTrackingEventInformation.Player(
                show = trackingParameters.show,
                elapsedTimeInSeconds = trackingParameters.elapsedTimeInSeconds,
                initialStreamType = trackingParameters.type
            )
            // INTERVIEW streams share the "live" event type with LIVE, recorded ones the "rerun"
            // type. The when has no else branch, so adding a StreamType will not compile until it
            // is mapped here; a type no player plays drops the stream properties.
            val eventType = when (trackingParameters.type) {
                StreamType.LIVE -> "live"
                StreamType.INTERVIEW -> "live"
                StreamType.RERUN, StreamType.RECORDED -> "rerun"
                // This throw is caught by runCatching, so these stream types produce an event
                // without the ITEMS entry.
                StreamType.UPCOMING, StreamType.IMAGE -> throw IllegalArgumentException("No stream event type for ${trackingParameters.type}")
            }

            // The third constructor argument is passed as null.
            streamPropertyMapper.map(
                StreamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper.StreamingTrackingEventInformationStateAndEventType(
                    playerInfo,
                    eventType,
                    null
                )
            )
        }.mapCatching { streamPropertyMap ->
            mapOf(StreamPropertyKey.ITEMS.value to listOf(streamPropertyMap))
        }.onFailure { e ->
            if (e is CancellationException) throw e
            // Cancellation has already been rethrown at this point, so only genuine mapping errors
            // are logged before getOrNull returns null.
            Logger.e(
                e,
                "Could not map StreamingTrackingEventInformationAndState to StreamPropertyMap"
            )
        }.getOrNull()
    }
}
