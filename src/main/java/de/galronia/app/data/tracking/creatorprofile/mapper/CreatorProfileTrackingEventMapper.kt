/*
 * Turns a creator-profile event type, optional screen and creator information into a TrackingEvent
 * carrying an event name and a property map. mapItem resolves the name first, then builds the full
 * property map, in which several entries are null for most event types. Those null entries are
 * dropped before the event is built. Location is filled only for follow-related events, share
 * method only for ShareToApp, and share content type only for ShareRelated events with a screen. A
 * screen-name mapping failure is logged and leaves location out, while UnfollowClick makes mapping
 * throw.
 */
package de.galronia.app.data.tracking.creatorprofile.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.CreatorPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.EventPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.SharePropertyKey
import de.galronia.app.data.tracking.amplitude.model.PropertyScreenName
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.creatorprofile.model.CreatorProfileTrackingEventTypeScreenAndCreatorInformation
import de.galronia.app.data.tracking.creatorprofile.model.UnsupportedCreatorProfileTrackingEventTypeException
import de.galronia.app.data.tracking.streaming.mapper.ShareTrackingPropertiesProvider
import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType
import de.galronia.app.domain.tracking.screen.Screen
import app.mapper3.DefaultDispatcher
import logging.ErrorLogger
import app.tracking.mapper5.PropertyPageTypeMapper
import app.tracking.mapper5.PropertyScreenNameMapper
import app.tracking.mapper.ShareDestinationMapper.ShareDestinationMapperImpl

class CreatorProfileTrackingEventMapper(
    private val screenToPropertyScreenNameMapper: PropertyScreenNameMapper,
    screenToPropertyPageTypeMapper: PropertyPageTypeMapper,
    shareDestinationToShareActionNameStringMapper: ShareDestinationMapperImpl,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<CreatorProfileTrackingEventTypeScreenAndCreatorInformation, TrackingEvent>(defaultDispatcher),
    ShareTrackingPropertiesProvider {

    /**
     * Fulfil the ShareTrackingPropertiesProvider contract with the mappers passed to the
     * constructor.
     */
    override val shareMethodMapper: ShareDestinationMapperImpl = shareDestinationToShareActionNameStringMapper
    override val screenPropertyPageMapper: PropertyPageTypeMapper = screenToPropertyPageTypeMapper
    
    override suspend fun mapItem(
        item: CreatorProfileTrackingEventTypeScreenAndCreatorInformation
    ): TrackingEvent {
        
        // Arguments evaluate left to right, so an unsupported event type throws before any
        // property is computed. Only top-level null values are removed, which lets the non-null
        // assertion hold. LIST_NAME and LIST_TYPE are therefore always absent from the result.
        return TrackingEvent(
            getEventName(item.eventType).value,
            getTrackingParametersMap(item).filterValues { it != null }.mapValues { it.value!! }
        )
    }

    private suspend fun getTrackingParametersMap(
        creatorProfileTrackingEventTypeScreenAndCreatorInformation: CreatorProfileTrackingEventTypeScreenAndCreatorInformation
    ): Map<String, Any?> {
        // Describes the creator as the only list item, so position is fixed at 1. Nulls inside
        // this nested map are not touched by the top-level filter in mapItem.
        val creatorItem = creatorProfileTrackingEventTypeScreenAndCreatorInformation.creatorInformation.run {
            mapOf(
                "id" to id,
                "name" to name,
                "position" to 1
            )
        }
        return with(creatorProfileTrackingEventTypeScreenAndCreatorInformation) {
            // With one creator item, LIST_ITEMS_QUANTITY always evaluates to 1 and IS_IMPRESSION
            // is always false.
            mapOf(
                CreatorPropertyKey.ITEMS.value to listOf(creatorItem),
                CreatorPropertyKey.LIST_NAME.value to null,
                CreatorPropertyKey.LIST_TYPE.value to null,
                CreatorPropertyKey.IS_IMPRESSION.value to false,
                CreatorPropertyKey.LIST_ITEMS_QUANTITY.value to listOf(creatorItem).size,
                EventPropertyKey.LOCATION.value to getEventLocationOrNull(),
                SharePropertyKey.METHOD.value to (eventType as? CreatorProfileTrackingEventType.ShareToApp)?.shareDestination?.let { getShareMethod(it) },
                SharePropertyKey.CONTENT_TYPE.value to if (screen != null && eventType is CreatorProfileTrackingEventType.ShareRelated) {
                    // Reached only when a screen is present and the event is share-related.
                    // Otherwise content type stays null and is filtered out.
                    toShareContentType(screen)
                } else {
                    null
                }
            )
        }
    }

    private suspend fun CreatorProfileTrackingEventTypeScreenAndCreatorInformation.getEventLocationOrNull(): String? {
        // For an event type outside FollowRelated, location is null and dropped. For a
        // follow-related event whose screen maps to a property value "Home", the result is "Home |
        // Creator Profile Top".
        return if (this.eventType !is CreatorProfileTrackingEventType.FollowRelated) {
            null
        } else {
            screen?.getScreenPropertyNameOrNull()?.let {
                "${it.value} | Creator Profile Top"
            }
        }
    }

    /**
     * A throwing screen mapper is caught and logged, and yields null, so the event is still
     * emitted without a location.
     */
    private suspend fun Screen.getScreenPropertyNameOrNull(): PropertyScreenName? =
        runCatching {
            screenToPropertyScreenNameMapper.map(this)
        }.onFailure {
            ErrorLogger.e(it, "Cannot get property screen name from screen: $this")
        }.getOrNull()

    /**
     * The exhaustive when over the sealed event type means a new subtype must get a branch here
     * before this compiles.
     */
    private fun getEventName(eventType: CreatorProfileTrackingEventType): TrackingEventName {
        return when (eventType) {
            CreatorProfileTrackingEventType.Follow -> TrackingEventName.CREATOR_FOLLOW
            CreatorProfileTrackingEventType.FollowClick -> TrackingEventName.CREATOR_FOLLOW_CLICK
            CreatorProfileTrackingEventType.ShareClick -> TrackingEventName.CREATOR_SHARE_CLICK
            is CreatorProfileTrackingEventType.ShareToApp -> TrackingEventName.CREATOR_SHARE
            CreatorProfileTrackingEventType.Unfollow -> TrackingEventName.CREATOR_UNFOLLOW
            // This exception propagates out of mapItem, so callers get no TrackingEvent for
            // UnfollowClick.
            CreatorProfileTrackingEventType.UnfollowClick ->
                throw UnsupportedCreatorProfileTrackingEventTypeException(eventType)
        }
    }
}
