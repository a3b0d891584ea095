/*
 * Turns a serialized key into post and creator tracking data and sends a post list click event
 * through the view model's tracking use case. Decoding and tracking share one try block, so a
 * failure in either step is logged instead of reaching the caller.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Suspend lambda used in [StreamsFeedViewModel.onVideoPostClicked]
 */
class OnVideoPostClicked(
    private val viewModel: StreamsFeedViewModel,
    private val key: String,
) {
    suspend operator fun invoke() {
        try {
            // The key must be a JSON string matching PostAndCreatorTrackingInfo; anything else
            // throws here and skips tracking.
            val postAndCreatorTrackingInfo = Json.decodeFromString(PostAndCreatorTrackingInfo.serializer(), key)
            // postsCount is read from the view model when the click is handled, not when this
            // object was built.
            viewModel.postTrackingUseCase.execute(
                PostTrackingEvent.PostListClickEvent(
                    postAndCreatorTrackingInfo = postAndCreatorTrackingInfo,
                    postsCount = viewModel.firstFeedPostCount,
                )
            )
        } catch (e: Throwable) {
            // The key is included in the log so a malformed one can be found.
            Timber.e(e, "Error tracking PostListClickEvent with key $key")
        }
    }
}
