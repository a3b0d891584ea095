/*
 * Turns a video tracking parameter into a TrackingEvent. The event name comes from the parameter,
 * and the properties come from a fixed key set in which only the impression flag and the mapped
 * items list carry values. Null-valued keys are dropped before the event is built, so the three
 * list keys never reach the event. The injected share, page-type and stream-type mappers are
 * handed to the implemented interfaces through the overridden properties.
 */
package de.galronia.app.data.tracking.video.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.VideoPropertyKey
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.streaming.mapper.ShareTrackingPropertiesProvider
import de.galronia.app.data.tracking.streaming.mapper.ShowAndInitialStreamTypeToTrackingValueConverter
import de.galronia.app.data.tracking.video.model.VideoTrackingEventParameter
import app.mapper3.DefaultDispatcher
import app.tracking.mapper5.PropertyPageTypeMapper
import app.tracking.mapper.ShareDestinationMapper
import app.tracking.streaming3.ShowStreamTypeMapper
import app.tracking.mapper4.VideoTrackingPropertiesMapper

class VideoTrackingEventParametersToTrackingEventMapper(
    private val videoTrackingEventInformationAndStateToVideoPropertyMapMapper: VideoTrackingPropertiesMapper,
    showAndInitialStreamTypeToTrackingValueMapper: ShowStreamTypeMapper,
    private val screenToPropertyPageTypeMapper: PropertyPageTypeMapper,
    private val shareDestinationToShareActionNameStringMapper: ShareDestinationMapper.ShareDestinationMapperImpl,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<VideoTrackingEventParameter, TrackingEvent>(defaultDispatcher),
    ShareTrackingPropertiesProvider, ShowAndInitialStreamTypeToTrackingValueConverter {

    /**
     * Fills the stream-type converter interface's member with the constructor-injected mapper.
     */
    override val trackingValueMapper = showAndInitialStreamTypeToTrackingValueMapper

    override val shareMethodMapper: ShareDestinationMapper.ShareDestinationMapperImpl
        get() = shareDestinationToShareActionNameStringMapper

    override val screenPropertyPageMapper: PropertyPageTypeMapper
        get() = screenToPropertyPageTypeMapper

    /**
     * Example: a raw map of IS_IMPRESSION=false, LIST_TYPE/LIST_NAME/LIST_ITEMS_QUANTITY=null and
     * ITEMS=[…] becomes an event with only IS_IMPRESSION and ITEMS. The !! cannot throw because
     * null values were filtered out just before it.
     */
    override suspend fun mapItem(parameter: VideoTrackingEventParameter): TrackingEvent {
        return TrackingEvent(
            parameter.trackingEventName.value,
            getParametersMap(parameter).filterValues { it != null }.mapValues { it.value!! }
        )
    }

    /**
     * Returns the raw map including its null placeholders. ITEMS is built by passing every element
     * of trackingEventInformationList through the injected properties mapper.
     */
    suspend fun getParametersMap(parameter: VideoTrackingEventParameter): Map<String, Any?> {
        return mutableMapOf(
            VideoPropertyKey.IS_IMPRESSION.value to false,
            VideoPropertyKey.LIST_TYPE.value to null,
            VideoPropertyKey.LIST_NAME.value to null,
            VideoPropertyKey.LIST_ITEMS_QUANTITY.value to null,
            VideoPropertyKey.ITEMS.value to videoTrackingEventInformationAndStateToVideoPropertyMapMapper.mapIterable(
                parameter.trackingEventInformationList
            )
        )
    }
}
