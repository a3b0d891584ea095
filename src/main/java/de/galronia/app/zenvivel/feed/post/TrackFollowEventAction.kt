/*
 * Looks up tracking info for a post and sends a tracking event that the view model builds from
 * that info and the follow flag. A missing lookup or any other failure is only logged and never
 * reaches the caller.
 */
package de.galronia.app.zenvivel.feed.post

import logging.Logger

internal class TrackFollowEventAction(
    private val viewModel: PostsViewModel,
    private val postId: String,
    private val isFollowing: Boolean,
) {

    suspend operator fun invoke() {
        runCatching {
            val info = requireNotNull(
                viewModel.getCreatorAndPostTrackingInfoByPostId(postId),
            ) {
                "Post and creator tracking info must not be null"
            }
            val event = viewModel.toFollowTrackingEvent(info, isFollowing)
            viewModel.postTrackingUseCase.execute(event)
        }.onFailure { throwable ->
            Logger.e(throwable, "Could not track follow event")
        }
    }

}
