/*
 * Sends a like-click tracking event for one post. The event combines the post's creator and post
 * tracking info with the count of posts loaded in the current posts state. Errors, including
 * missing tracking info, are logged and not rethrown.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import logging.Logger

internal class TrackPostLikeClickEventAction(
    private val viewModel: PostsViewModel,
    private val postId: String,
) {

    suspend operator fun invoke() {
        runCatching {
            val eventInfo = requireNotNull(
                viewModel.getCreatorAndPostTrackingInfoByPostId(postId),
            ) {
                "Post and creator tracking info must not be null"
            }
            val event = PostTrackingEvent.PostLikeClickEvent(
                eventInfo,
                viewModel.getLoadedPostsCount(viewModel.postsUiState.value),
            )
            viewModel.postTrackingUseCase.execute(event)
        }.onFailure { throwable ->
            Logger.e(throwable, "Could not track post like click event.")
        }
    }
}
