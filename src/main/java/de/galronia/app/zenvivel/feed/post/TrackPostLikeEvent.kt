/*
 * Sends a like tracking event for a post, built from its tracking info and the current count of
 * loaded posts.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import logging.Logger2

internal suspend fun PostsViewModel.trackPostLikeEvent(postId: String) {
    runCatching {
        // A missing lookup becomes a failure, so mapCatching skips the event and the error is only
        // logged.
        getCreatorAndPostTrackingInfoByPostId(postId) ?: throw IllegalArgumentException("Post and creator tracking info must not be null")
    }.mapCatching { postAndCreatorTrackingInfo ->
        val amountOfPosts = getLoadedPostsCount(postsUiState.value)
        postTrackingUseCase.execute(PostTrackingEvent.PostLikeEvent(postAndCreatorTrackingInfo, amountOfPosts))
    }.onFailure {
        Logger2.instance.e(it, "Could not track post like event.")
    }
}
