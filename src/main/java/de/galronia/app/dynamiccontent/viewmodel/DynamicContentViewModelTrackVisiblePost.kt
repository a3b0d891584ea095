/*
 * Turns the set of currently visible posts into a single list view tracking event and passes it to
 * the view model's post tracking use case. Each set entry is decoded from JSON, and the posts
 * carousel count is attached as the list count. Failures are logged, not thrown, and cancellation
 * of the caller still propagates.
 */
package de.galronia.app.dynamiccontent.viewmodel

import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent

import logging.Logger2

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

import kotlinx.serialization.json.Json

internal suspend fun CoroutineScope.trackVisiblePost(
    visiblePosts: Set<String>,
    model: DynamicContentViewModel
) {
    suspend fun safeTrackVisiblePost() {
        // Decoding and sending share one try, so a single malformed entry drops the whole event
        // rather than only that post.
        try {
            // Each visible post is a JSON-encoded tracking info
            val decodedPosts: List<PostAndCreatorTrackingInfo> = visiblePosts.map(
                transform = { trackingItem ->
                    Json.decodeFromString(
                        deserializer = PostAndCreatorTrackingInfo.serializer(),
                        string = trackingItem
                    )
                }
            )
            // An empty set still produces an event with an empty post list and the current
            // carousel count.
            val postEvent: PostTrackingEvent.PostListViewEvent = PostTrackingEvent.PostListViewEvent(
                listCount = model.getPostsCarouselCount(),
                posts = decodedPosts
            )
            model.postTrackingUseCase.execute(postEvent = postEvent)
        } catch (throwable: Throwable) {
            // If the coroutine was cancelled, ensureActive throws here and skips the log line.
            if (throwable is CancellationException) {
                currentCoroutineContext().ensureActive()
            }

            // The log message embeds the raw encoded entries, which helps spot the one that failed
            // to decode.
            Logger2.e(throwable, "Couldn't track visible posts for $visiblePosts")
        }
        return
    }
    safeTrackVisiblePost()
    return
}
