/*
 * Sends a share-click tracking event for a post using the cancellation-aware helpers, so a
 * cancelled caller is rethrown while other failures, such as a missing lookup, are logged.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

internal suspend fun PostsViewModel.trackPostShareClick(postId: String) {
    runCatchingCancellable {
        getCreatorAndPostTrackingInfoByPostId(postId) ?: throw IllegalArgumentException("Post and creator tracking info must not be null")
    }.andThenCancellable { postAndCreatorTrackingInfo ->
        val amountOfPosts = getLoadedPostsCount(postsUiState.value)
        // The loaded post count is read from the UI state at the moment the event is built.
        postTrackingUseCase.execute(PostTrackingEvent.Share.Click(postAndCreatorTrackingInfo, amountOfPosts))
    }.onFailure {
        if (it is CancellationException) coroutineContext.ensureActive()
        Logger2.instance.e(it, "Could not track post share click")
    }
}
