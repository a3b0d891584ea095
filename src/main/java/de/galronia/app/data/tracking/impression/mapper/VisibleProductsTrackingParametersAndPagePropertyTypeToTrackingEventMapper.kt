package de.galronia.app.data.tracking.impression.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.StreamPropertyKey
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.streaming.mapper.StreamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper
import de.galronia.app.data.tracking.streaming.mapper.StreamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper.StreamingTrackingEventInformationStateAndEventType
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import app.mapper3.DefaultDispatcher
import kotlin.NoWhenBranchMatchedException
import logging.Logger
import app.tracking.mapper5.ProductPropertiesMapper
import app.tracking.impression.VisibleProductsTrackingData

/**
 * Builds a "product_list_view" event from the product properties, and adds stream parameters only
 * for streaming show lists.
 */
internal class VisibleProductsTrackingParametersAndPagePropertyTypeToTrackingEventMapper(
    private val visibleProductsTrackingParametersAndPagePropertyTypeToProductPropertyMapper: VisibleProductsTrackingParametersAndPagePropertyTypeToProductPropertyMapper,
    private val productPropertyToMapMapper: ProductPropertiesMapper,
    private val streamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper: StreamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<VisibleProductsTrackingData, TrackingEvent>(defaultDispatcher) {

    override suspend fun mapItem(input: VisibleProductsTrackingData): TrackingEvent {
        val productsProperty = visibleProductsTrackingParametersAndPagePropertyTypeToProductPropertyMapper.map(input)
        val productPropertyParameters = productPropertyToMapMapper.map(productsProperty)

        // Any other parameter type casts to null, so the event carries only product properties.
        val productList =
            input.trackingParameters as? VisibleItemsTrackingParameters.WithProductInformation.ProductList

        // Only streaming show lists carry stream parameters
        val properties =
            if (
                productList != null &&
                (
                    productList.type == VisibleItemsTrackingParameters.WithProductInformation.ProductList.Type.STREAMING_SHOW_HIGHLIGHTED ||
                        productList.type == VisibleItemsTrackingParameters.WithProductInformation.ProductList.Type.STREAMING_SHOW_DRAWER
                    )
            ) {
                appendStreamParametersMap(productList, productPropertyParameters)
            } else {
                productPropertyParameters
            }

        return TrackingEvent(
            name = EVENT_NAME,
            params = properties.filterValues { it != null }.mapValues { it.value!! },
        )
    }

    /**
     * Throws IllegalArgumentException when streamType, show or elapsedTimeInSeconds is null.
     * getStreamPropertyMap catches it.
     */
    private val VisibleItemsTrackingParameters.WithProductInformation.ProductList.streamingTrackingEventInformationStateAndEventType: StreamingTrackingEventInformationStateAndEventType
        get() {
            val streamType = requireNotNull(this.streamType) { "StreamType cannot be null" }
            val show = requireNotNull(this.show) { "Show cannot be null" }
            val elapsedTimeInSeconds =
                requireNotNull(this.elapsedTimeInSeconds) { "ElapsedTimeInSeconds cannot be null" }

            val player =
                StreamingTrackingEventInformation.Player(
                    show = show,
                    elapsedTimeInSeconds = elapsedTimeInSeconds,
                    initialStreamType = streamType,
                )

            // The first two stream types are tracked as live, the third as rerun
            val streamTypeValue =
                when (streamType.ordinal) {
                    // The match is on the ordinal, so reordering or inserting stream type
                    // constants changes the label. Ordinals above 2 throw, which drops the stream
                    // parameters.
                    0, 1 -> "live"
                    2 -> "rerun"
                    else -> throw NoWhenBranchMatchedException()
                }

            return StreamingTrackingEventInformationStateAndEventType(player, streamTypeValue, null)
        }

    private suspend fun appendStreamParametersMap(
        productList: VisibleItemsTrackingParameters.WithProductInformation.ProductList,
        productPropertyParameters: Map<String, Any?>,
    ): Map<String, Any?> =
        getStreamPropertyMap(productList)?.let { streamPropertyMap ->
            productPropertyParameters.toMutableMap().apply { putAll(streamPropertyMap) }.toMap()
        } ?: productPropertyParameters

    /**
     * Any failure is logged and turns into null, so the event is still sent without stream
     * parameters. Failures include a missing field, an unmapped stream type or a mapper exception.
     * On success the stream map becomes a list of pairs under the ITEMS key.
     */
    private suspend fun getStreamPropertyMap(
        productList: VisibleItemsTrackingParameters.WithProductInformation.ProductList,
    ) = runCatching { productList.streamingTrackingEventInformationStateAndEventType }
        .mapCatching { streamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper.map(it) }
        .map { streamPropertyMap -> mapOf(StreamPropertyKey.ITEMS.value to streamPropertyMap.toList()) }
        .onFailure {
            Logger.e(it, "Could not map StreamingTrackingEventInformationAndState to StreamPropertyMap")
        }
        .getOrNull()

    private companion object {
        const val EVENT_NAME = "product_list_view"
    }
}
