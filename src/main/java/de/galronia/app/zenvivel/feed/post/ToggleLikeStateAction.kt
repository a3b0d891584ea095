/*
 * Sends a like or unlike request for one post, then applies the reducer's updated posts state and
 * launches the matching tracking action. A failure in either the request or the reduction is
 * logged and turned into a like error effect, and the state is left unchanged.
 */
package de.galronia.app.zenvivel.feed.post

import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.post.usecase.TogglePostLikeStatusUseCase
import de.galronia.app.zenvivel.feed.post.model.PostEffect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import rn.LikePostReducer
import kotlinx.coroutines.Dispatchers

internal class ToggleLikeStateAction(
    private val viewModel: PostsViewModel,
    private val postId: String,
    private val liked: Boolean,
) {

    suspend operator fun invoke() {
        runCatching {
            viewModel.togglePostLikeStatusUseCase.execute(
                param = TogglePostLikeStatusUseCase.PostLikeInfo(
                    postId = postId,
                    isToBeLiked = liked,
                ),
            )
            // The reducer reads postsUiState at this point, after the request has completed, so
            // the result is built from the state current then rather than from the state when
            // invoke started.
            viewModel.postLikeStateReducer.let { reducer ->
                reducer.reduce(
                    uiState = viewModel.postsUiState.value,
                    data = LikePostReducer.PostIdAndIsLiked(
                        postId = postId,
                        isLiked = liked,
                    ),
                )
            }
        }.onSuccess { uiState ->
            viewModel.mutablePostsUiState.update {
                // The current value is replaced outright by the reduced state.
                uiState
            }
            //track
            if (!liked) {
                // Tracking runs detached on the IO dispatcher, so invoke does not wait for it.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    TrackPostUnlikeEventAction(
                        viewModel = viewModel,
                        postId = postId,
                    ).invoke()
                }
            } else {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    TrackPostLikeEventAction(
                        viewModel = viewModel,
                        postId = postId,
                    ).invoke()
                }
            }
        }.onFailure { throwable ->
            Logger.e(throwable, "Could not toggle like state for post $postId")
            viewModel.pageRequests.emit(PostEffect.OnLikeOperationError)
        }
        // This runs after either branch and clears the post's pending marker once the outcome has
        // been handled.
        viewModel.pendingLikePostIds.remove(postId)
    }

}
