/*
 * Tracks a click on a post creator's avatar: it resolves tracking info for the post, builds an
 * avatar click event with the number of loaded posts, and sends it through the tracking use case.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import kotlinx.coroutines.CoroutineScope

class OnCreatorProfileClickedCoroutine(private val viewModel: PostsViewModel, private val postId: String) {
    suspend fun invoke(
        scope: CoroutineScope,
    ) {
        runCatching {
            // Missing tracking info is turned into an exception, so the one failure handler below
            // logs it along with any error from the use case.
            val postInfo =
                viewModel.getCreatorAndPostTrackingInfoByPostId(postId)
                    ?: throw IllegalArgumentException("Post and creator tracking info must not be null")
            val postTrackingEvent = PostTrackingEvent.CreatorAvatarClick(
                postInfo,
                postsCount = viewModel.getLoadedPostsCount(viewModel.postsUiState.value),
            )

            viewModel.postTrackingUseCase.execute(
                postTrackingEvent,
            )
        }.onFailure { throwable ->
            timber.log.Timber.e(throwable, "Could not track creator profile click")
        }
    }
}
