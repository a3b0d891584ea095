/*
 * Turns a domain post tracking event into a named tracking event with a flat property map and
 * passes it to the tracking event logger. trackPostEvent maps the event to its event name first.
 * The logging path then resolves the current screen and its property screen name, collects post
 * list, creator list, event location and share properties from separate mappers, merges them,
 * drops null values and logs the result. Errors while resolving or mapping are reported through
 * the error logger instead of being thrown, but a cancelled coroutine is rethrown while the screen
 * is being resolved.
 */
package de.galronia.app.data.tracking.post

import de.galronia.app.data.tracking.amplitude.model.PropertyScreenName
import de.galronia.app.data.tracking.common.EventsTracker
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.data.tracking.post.mapper.PostListTrackingInfoAndScreenNameToPostPropertyMapMapper
import de.galronia.app.data.tracking.post.mapper.PostTrackingEventShareAndScreenToSharePropertyMapMapper
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import de.galronia.app.domain.tracking.screen.Screen
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import app.tracking15.PostTrackingSink
import app.tracking.mapper5.PropertyScreenNameMapper
import tracking.mapper3.CreatorListTrackingMapper
import tracking.mapper3.EventLocationMapper
import tracking.mapper3.PostListTrackingInfoAndPropertyScreenName
import tracking.mapper3.PostTrackingEventMapper
import java.util.concurrent.CancellationException

/**
 * Acts as both an EventsTracker and a PostTrackingSink, keeping one mapper for each property
 * group; the logger is exposed through the EventsTracker override.
 */
class PostTrackingDelegate(
    override val trackingEventLogger: TrackingEventLogger,
    private val postListTrackingInfoAndScreenNameToPostPropertyMapMapper: PostListTrackingInfoAndScreenNameToPostPropertyMapMapper,
    private val creatorListTrackingInfoAndScreenNameToCreatorPropertyMapMapper: CreatorListTrackingMapper,
    private val screenToPropertyScreenNameMapper: PropertyScreenNameMapper,
    private val postTrackingEventShareAndScreenToSharePropertyMapMapper: PostTrackingEventShareAndScreenToSharePropertyMapMapper,
    private val eventLocationInfoToFormattedEventLocationTrackingPropertyMapMapper: EventLocationMapper,
    private val postTrackingEventToTrackingEventNameMapper: PostTrackingEventMapper
) : EventsTracker, PostTrackingSink {

    /**
     * The event name is resolved before logging because it decides whether the screen name goes
     * into the post list properties.
     */
    override suspend fun trackPostEvent(postTrackingEvent: PostTrackingEvent) {
        val eventName = postTrackingEventToTrackingEventNameMapper.map(postTrackingEvent)
        logWithEventName(
            postTrackingEvent = postTrackingEvent,
            eventName = eventName
        )
    }

    private suspend fun getEventLocationTrackingPropertyMap(postEvent: PostTrackingEvent, screenName: String?): Map<String, Any?> {
        val eventLocation = postEvent.trackingParameters.eventLocation
        val eventLocationInfo = EventLocationMapper.EventLocationInfo(screenName, eventLocation)
        // orEmpty turns a null mapper result into an empty map, so the merge in logWithEventName
        // still works.
        return eventLocationInfoToFormattedEventLocationTrackingPropertyMapMapper.map(eventLocationInfo).orEmpty()
    }

    private suspend fun getPropertyScreenNameOrNull(screen: Screen): String? {
        val propertyScreenName = runCatching { screenToPropertyScreenNameMapper.map(screen) }
            .mapCatching { it.value }
            .onFailure { e ->
                if (e is CancellationException) {
                    // ensureActive throws only if this coroutine's job is cancelled; a
                    // CancellationException raised while the job is still active is logged, and
                    // the method returns null.
                    currentCoroutineContext().ensureActive()
                }
                Logger.errorLogger.e(e, "Couldn't getLastTrackedScreen ${PropertyScreenName::class.simpleName} ")
            }.getOrNull()

        return propertyScreenName
    }

    private suspend fun logWithEventName(postTrackingEvent: PostTrackingEvent, eventName: TrackingEventName) {
        // requireNotNull turns a null screen into a failed Result, so nothing is tracked and the
        // error is logged at the end.
        val screenResult = runCatching { requireNotNull(trackingEventLogger.getScreen()) }

        // While the screen and its name are resolved, a cancellation of the coroutine is rethrown
        val screenNameAndScreenResult: Result<Pair<String?, Screen>> = if (screenResult.isFailure) {
            val exception = screenResult.exceptionOrNull()
            if (exception is CancellationException) {
                currentCoroutineContext().ensureActive()
            }
            // A failed Result should always carry an exception; the IllegalStateException only
            // covers a null one.
            Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            val screen = screenResult.getOrThrow()
            try {
                // getPropertyScreenNameOrNull already catches mapper failures, so this catch
                // mainly sees the cancellation rethrown by its ensureActive.
                Result.success(getPropertyScreenNameOrNull(screen) to screen)
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    currentCoroutineContext().ensureActive()
                }
                Result.failure(e)
            }
        }

        screenNameAndScreenResult
            .mapCatching { (screenName, screen) ->
                val trackingParameters = postTrackingEvent.trackingParameters
                val postPropertyMap = postListTrackingInfoAndScreenNameToPostPropertyMapMapper.map(
                    PostListTrackingInfoAndPropertyScreenName(
                        postListTrackingInfo = trackingParameters.postListTrackingInfo,
                        propertyScreenName = screenName.takeIf {
                            // The screen name is kept only for list view and list click events; a
                            // Share event, for example, passes null here.
                            eventName == TrackingEventName.POST_LIST_VIEW || eventName == TrackingEventName.POST_LIST_CLICK
                        }
                    )
                )

                val creatorListTrackingPropertyMap = creatorListTrackingInfoAndScreenNameToCreatorPropertyMapMapper.map(
                    CreatorListTrackingMapper.CreatorListTrackingInfoAndScreenName(trackingParameters.creatorListTrackingInfo)
                )

                // Event location properties receive the screen name whatever the event name is.
                val eventLocationTrackingPropertyMap = getEventLocationTrackingPropertyMap(postTrackingEvent, screenName)

                val shareTrackingPropertyMap = if (postTrackingEvent is PostTrackingEvent.Share) {
                    postTrackingEventShareAndScreenToSharePropertyMapMapper.map(
                        PostTrackingEventShareAndScreenToSharePropertyMapMapper.PostTrackingEventAndScreenName(
                            postTrackingEvent = postTrackingEvent,
                            screen = screen
                        )
                    )
                } else null

                // Map plus lets later maps overwrite equal keys: if the post map and the event
                // location map both hold a key, the event location value is kept, and share
                // properties win over all the others.
                postPropertyMap + creatorListTrackingPropertyMap + eventLocationTrackingPropertyMap + shareTrackingPropertyMap.orEmpty()
            }
            .mapCatching { finalTrackingProperties ->
                trackingEventLogger.logTrackingEvent(TrackingEvent(eventName.value, finalTrackingProperties.filterValues { it != null }.mapValues { it.value!! }))
            }
            .onFailure { e ->
                Logger.errorLogger.e(e, "Failed to track post event: $postTrackingEvent")
            }
    }
}
