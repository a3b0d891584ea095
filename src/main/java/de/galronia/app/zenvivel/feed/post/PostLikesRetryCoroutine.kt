/*
 * Refreshes the likes state of one post in the shared posts UI state. It fetches fresh likes UI
 * state for the post first, then rewrites the mutable state flow so that only the likes of the
 * loaded post with the matching id change.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class PostLikesRetryCoroutine(private val viewModel: PostsViewModel, private val postId: String) {
    suspend fun invoke(
        scope: CoroutineScope,
    ) {
        // Fetched before update, because update's lambda cannot suspend and may run more than once
        // when the state changes concurrently.
        val likesUiState = viewModel.getPostLikesUiState(postId)
        // States other than Complete, and posts that are not Loaded, pass through unchanged, so
        // this has no effect before loading completes.
        viewModel.mutablePostsUiState.update { currentUiState ->
            when (currentUiState) {
                is PostsUiState.WithPosts.Complete -> currentUiState.copy(
                    postUiModels = currentUiState.postUiModels.map { postUiModel ->
                        when (postUiModel) {
                            is PostUiModel.Loaded -> if (postUiModel.postId == postId) {
                                postUiModel.copy(
                                    postInfo = postUiModel.postInfo.copy(likesUiState = likesUiState),
                                )
                            } else {
                                postUiModel
                            }

                            else -> postUiModel
                        }
                    }.toImmutableList(),
                )

                else -> currentUiState
            }
        }
    }
}
