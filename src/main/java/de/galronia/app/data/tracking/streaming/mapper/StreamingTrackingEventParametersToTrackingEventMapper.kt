/*
 * Turns a streaming tracking parameter into a named TrackingEvent whose params map carries stream,
 * creator, location, share, overlay and voucher properties. mapItem delegates to getParametersMap,
 * which first pairs each event information with a stream-type string. It then reuses that pairing
 * for both the stream items and the creator items, so both lists share order and state. The screen
 * is resolved to a property screen name once, and that result drives the list name, list type and
 * event location. Lookups that fail are logged and become null, and mapItem drops every
 * null-valued entry before the event is built.
 */
package de.galronia.app.data.tracking.streaming.mapper

import com.ixbefen.domain.mapper.BaseMapper

import de.galronia.app.data.tracking.amplitude.constant.CreatorPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.EventPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.OverlayPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.SharePropertyKey
import de.galronia.app.data.tracking.amplitude.constant.StreamPropertyKey
import de.galronia.app.data.tracking.amplitude.constant.VoucherPropertyKey
import de.galronia.app.data.tracking.amplitude.model.PropertyScreenName
import de.galronia.app.data.tracking.common.constant.TrackingValue
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.streaming.model.StreamingTrackingEventParameter
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType.Player
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType.ShowList

import app.tracking.mapper.ShareDestinationMapper.ShareDestinationMapperImpl
import app.tracking.mapper5.PropertyPageTypeMapper
import app.tracking.mapper5.PropertyScreenNameMapper
import app.tracking.streaming3.EventScreenNameMapper
import app.tracking.streaming3.ShowStreamTypeMapper

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Besides its own mapping, it implements ShareTrackingPropertiesProvider and
 * ShowAndInitialStreamTypeToTrackingValueConverter, whose helpers getShareMethod,
 * toShareContentType and getTrackingValueOrThrow are called below; the dispatcher is only passed
 * on to BaseMapper.
 */
internal class StreamingTrackingEventParametersToTrackingEventMapper(
    // map event information state and event type to stream properties
    private val streamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper: StreamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper,
    // map screen to property screen name
    private val screenToPropertyScreenNameMapper: PropertyScreenNameMapper,
    // map creator state and index to creator properties
    private val creatorStateAndIndexToCreatorPropertyMapMapper: CreatorTrackingPropertiesMapper,
    // map event type and property screen name to event location
    private val streamingTrackingEventTypeAndPropertyScreenNameToEventLocationMapper: EventScreenNameMapper,
    // map show and initial stream type to tracking value
    private val showAndInitialStreamTypeToTrackingValueMapper: ShowStreamTypeMapper,
    // map screen to property page type
    private val screenToPropertyPageTypeMapper: PropertyPageTypeMapper,
    // map share destination to share action name
    private val shareDestinationToShareActionNameStringMapper: ShareDestinationMapperImpl,

    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<StreamingTrackingEventParameter, TrackingEvent>(
    defaultDispatcher = defaultDispatcher
),
    ShareTrackingPropertiesProvider,
    ShowAndInitialStreamTypeToTrackingValueConverter {
    /**
     * These overrides hand the injected mappers to the two implemented interfaces that declare
     * them, so swapping a constructor mapper changes what those interface helpers work with.
     */
    override val trackingValueMapper = showAndInitialStreamTypeToTrackingValueMapper

    override val shareMethodMapper: ShareDestinationMapperImpl
        get() = shareDestinationToShareActionNameStringMapper

    override val screenPropertyPageMapper: PropertyPageTypeMapper
        get() = screenToPropertyPageTypeMapper

    /**
     * Returns null without calling the mapper when there is no screen name. A mapper failure is
     * logged as a warning and also yields null, so the LOCATION entry is later dropped instead of
     * the whole event failing.
     */
    private suspend fun getEventLocationWith(
        eventType: StreamingTrackingEventType,
        propertyScreenName: PropertyScreenName?
    ): String? {
        return if (propertyScreenName == null) {
            null
        } else {
            try {
                streamingTrackingEventTypeAndPropertyScreenNameToEventLocationMapper.map(
                    EventScreenNameMapper.StreamingTrackingEventTypeAndPropertyScreenName(
                        eventType = eventType,
                        propertyScreenName = propertyScreenName
                    )
                )
            } catch (e: Throwable) {
                logging.Logger.w(
                    e,
                    "Cannot get event location from event type: $eventType and property screen name: $propertyScreenName"
                )
                null
            }
        }
    }

    /**
     * Builds every property with a nullable value; a key set to null here is a placeholder that
     * mapItem filters out, so it never reaches the tracking event.
     */
    private suspend fun getParametersMap(parameter: StreamingTrackingEventParameter): Map<String, Any?> {
        // associateWith keeps list order but collapses equal information objects into one entry,
        // with the last computed value winning, so duplicates in trackingEventInformationList
        // yield one stream item and one creator item.
        val eventMap = parameter.trackingEventInformationList.associateWith {
            // Only Player information with an initialStreamType takes the converter path; every
            // other entry, including a Player without an initial stream type, is classified by its
            // show alone.
            val streamPointType = (it as? StreamingTrackingEventInformation.Player)?.initialStreamType
            val trackingValue = if (streamPointType != null) {
                getTrackingValueOrThrow(
                    show = (it as StreamingTrackingEventInformation.Player).show,
                    streamType = streamPointType
                )
            } else {
                // The when must cover every Show kind to compile, so a new Show subtype needs a
                // branch here.
                when (it.show) {
                    is Show.Recorded -> TrackingValue.STREAM_TYPE_RECORDED
                    is Show.Live -> TrackingValue.STREAM_TYPE_LIVE
                    is Show.Upcoming -> TrackingValue.STREAM_TYPE_UPCOMING
                }
            }
            // The associated value is the plain string, which both item mappers below receive as
            // the state.
            trackingValue.value
        }

        // Resolved once and reused for list name, list type and location; null when the screen is
        // missing or cannot be mapped.
        val screenPropertyName = getScreenPropertyNameOrNull(parameter = parameter)
        val eventType = parameter.eventType

        return mutableMapOf<String, Any?>().apply {
            // Each entry of eventMap becomes one input carrying the shared eventType, so ITEMS has
            // one element per distinct information, in list order.
            put(
                key = StreamPropertyKey.ITEMS.value,
                value = streamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper.mapIterable(
                    iterable = eventMap.map { (trackingEventInformation, eventPropertyState) ->
                        StreamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper.StreamingTrackingEventInformationStateAndEventType(
                            trackingEventInformation = trackingEventInformation,
                            state = eventPropertyState,
                            eventType = eventType
                        )
                    }
                )
            )

            // Set only for list element clicks and views with a known screen name: a screen name
            // value "home" and module name "top" give "home | top".
            val streamListName = if (
                screenPropertyName != null && (
                        eventType is ShowList.ElementClick || eventType is ShowList.ElementView
                        )
            ) {
                when (eventType) {
                    is ShowList.ElementView -> listOf(screenPropertyName.value, eventType.moduleName)
                    is ShowList.ElementClick -> listOf(screenPropertyName.value, eventType.moduleName)
                    else -> null
                }?.joinToString(separator = " | ")
            } else {
                null
            }
            put(
                key = StreamPropertyKey.LIST_NAME.value,
                value = streamListName
            )

            // Same condition as the list name, but holds only the screen name value, e.g. "home".
            val streamListType = if (
                screenPropertyName != null && (
                        eventType is ShowList.ElementClick || eventType is ShowList.ElementView
                        )
            ) {
                screenPropertyName.value
            } else {
                null
            }
            put(
                key = StreamPropertyKey.LIST_TYPE.value,
                value = streamListType
            )

            // True only for ShowList.ElementView; clicks and all non-list events report false,
            // which survives the null filter.
            put(
                key = StreamPropertyKey.IS_IMPRESSION.value,
                value = eventType is ShowList.ElementView
            )

            // Any ShowList event reports its itemCount, even when list name and type are null for
            // lack of a screen name.
            val listItemQuantity = if (eventType is ShowList) {
                eventType.itemCount
            } else {
                null
            }

            put(
                key = StreamPropertyKey.LIST_ITEMS_QUANTITY.value,
                value = listItemQuantity
            )

            // Constant for every event.
            put(
                key = StreamPropertyKey.TARGET.value,
                value = "Classic"
            )

            // Pairs each show's creator with the same stream-type string as its stream item and
            // numbers the pairs from 0 in eventMap order, so the creator at index 2 belongs to the
            // third stream item.
            put(
                key = CreatorPropertyKey.ITEMS.value,
                value = creatorStateAndIndexToCreatorPropertyMapMapper.mapIterable(
                    iterable = eventMap.map { it.key.show.creator to it.value }
                        .mapIndexed { index, (creator, creatorStreamStatus) ->
                            CreatorTrackingPropertiesMapper.CreatorStateAndIndex(
                                creator = creator,
                                state = creatorStreamStatus,
                                index = index
                            )
                        }
                )
            )

            // The creator list name, list type and item quantity are always null and therefore
            // removed by mapItem; only the false impression flag reaches the event.
            put(
                key = CreatorPropertyKey.LIST_NAME.value,
                value = null
            )

            put(
                key = CreatorPropertyKey.LIST_TYPE.value,
                value = null
            )

            put(
                key = CreatorPropertyKey.IS_IMPRESSION.value,
                value = false
            )

            put(
                key = CreatorPropertyKey.LIST_ITEMS_QUANTITY.value,
                value = null
            )

            put(
                key = EventPropertyKey.LOCATION.value,
                value = getEventLocationWith(
                    eventType = eventType,
                    propertyScreenName = screenPropertyName
                )
            )

            // Filled only for Player.ShareToApp, by passing its share destination to
            // getShareMethod; other events leave it null.
            put(
                key = SharePropertyKey.METHOD.value,
                value = ((parameter.eventType as? Player.ShareToApp)?.shareDestination)?.let { getShareMethod(it) }
            )

            val screen = parameter.screen
            // Needs both a screen and a Player.ShareRelated event; otherwise no content type is
            // sent.
            val shareContentType = if (
                screen != null && eventType is Player.ShareRelated
            ) {
                toShareContentType(screen)
            } else {
                null
            }

            put(
                key = SharePropertyKey.CONTENT_TYPE.value,
                value = shareContentType
            )
        }.apply {
            // The second apply block adds overlay and voucher keys after the common ones, only for
            // voucher events.
            if (eventType is Player.Voucher) {
                // The overlay name depends only on whether the voucher applies to all products.
                val screenName = if (eventType.trackingInfo.isVoucherAppliedToAllProducts) {
                    "stream | info | voucher | All Products"
                } else {
                    "stream | info | voucher | Some Products"
                }

                // Only code-copied and details-clicked actions in the chat box or drawer get an
                // interaction name; any other voucher event leaves it null, so the key is dropped.
                val interactionName = when (eventType) {
                    is Player.Voucher.ChatBox.CodeCopied, is Player.Voucher.Drawer.CodeCopied -> {
                        "Copy"
                    }
                    is Player.Voucher.ChatBox.DetailsClicked, is Player.Voucher.Drawer.DetailsClicked -> {
                        "Details"
                    }
                    else -> {
                        null
                    }
                }

                putAll(
                    listOf(
                        OverlayPropertyKey.TYPE.value to "modal",
                        OverlayPropertyKey.NAME.value to screenName,
                        OverlayPropertyKey.INTERACTION_NAME.value to interactionName
                    )
                )
            }

            // Voucher properties use the voucher code as the name and always report the voucher as
            // not auto-initialized.
            if (eventType is Player.Voucher) {
                putAll(
                    listOf(
                        VoucherPropertyKey.TYPE.value to "stream",
                        VoucherPropertyKey.NAME.value to eventType.trackingInfo.voucherCode,
                        VoucherPropertyKey.IS_AUTO_INIT.value to false
                    )
                )
            }
        }
    }

    /**
     * requireNotNull turns a missing screen into an exception so it shares the catch path with
     * mapper failures; both are logged at error level and give null, unlike the warning logged for
     * location failures.
     */
    private suspend fun getScreenPropertyNameOrNull(parameter: StreamingTrackingEventParameter): PropertyScreenName? {
        return try {
            requireNotNull(parameter.screen) {
                "Cannot get property screen name from null screen."
            }.let {
                screenToPropertyScreenNameMapper.map(it)
            }
        } catch (e: Throwable) {
            logging.Logger.e(e, "Cannot get property screen name from screen: ${parameter.screen}")
            null
        }
    }

    /**
     * filterValues keeps only non-null values, so the !! cannot fail and TrackingEvent receives a
     * map with no null values.
     */
    override suspend fun mapItem(parameter: StreamingTrackingEventParameter): TrackingEvent {
        return TrackingEvent(
            name = parameter.trackingEventName.value,
            params = getParametersMap(parameter = parameter).filterValues { it != null }.mapValues { it.value!! }
        )
    }
}
