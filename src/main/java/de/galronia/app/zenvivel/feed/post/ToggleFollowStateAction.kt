/*
 * Toggles whether the user follows a streamer from a post and keeps the posts UI state in step
 * with the request. It first resolves toggle information from the view model and returns without
 * any change when none is available. Otherwise it marks matching posts as Loading, calls the
 * toggle use case and maps the result to a FollowUiState. On failure it restores the previous
 * state and emits an error effect; on success it applies the new state and launches tracking
 * separately.
 */
package de.galronia.app.zenvivel.feed.post

import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.feed.model.UserInformation
import de.galronia.app.zenvivel.feed.post.model.PostEffect
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.Logger
import kotlinx.coroutines.Dispatchers

internal class ToggleFollowStateAction(
    private val viewModel: PostsViewModel,
    private val follow: Follow,
    private val loaded: UserInformation.Loaded,
    private val state: FollowUiState,
) {

    suspend operator fun invoke() {
        val postId = follow.a

        val mutablePostsUiState = viewModel.mutablePostsUiState
        // Resolved before any state change, so a null result leaves the posts untouched and emits
        // nothing.
        val information = viewModel.getStreamerToggleFollowingInformationOrNull(
            follow = follow,
            loaded = loaded,
        ) ?: return
        // Loading stays visible while the use case runs; both the failure and success branches
        // below replace it.
        PostsViewModel.updateFollowStateInPosts(
            viewModel = viewModel,
            model = mutablePostsUiState,
            uiState = FollowUiState.Loading,
            matchingPostId = postId,
        )
        val toggledState = runCatching {
            viewModel.toggleStreamerFollowingStateUseCase.toggle(
                isToCurrentlyFollowThisPost = state == FollowUiState.Following,
                information = information,
            )
        }
        // A cancellation is rethrown while the coroutine is no longer active instead of being treated as a failed toggle
        val followUiState: Result<FollowUiState> = if (toggledState.isFailure) {
            val exception = toggledState.exceptionOrNull()
            if (exception is CancellationException) {
                coroutineContext.ensureActive()
            }
            // runCatching always stores a non-null exception on failure, so this fallback only
            // satisfies the nullable type.
            Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                // The mapping runs in its own try, so a throwing conversion is handled like a
                // failed toggle instead of escaping invoke.
                Result.success(viewModel.toFollowUiStateOrDefault(toggledState.getOrThrow()))
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) {
                    coroutineContext.ensureActive()
                }
                Result.failure(throwable)
            }
        }
        followUiState.onFailure { throwable ->
            Logger.e(throwable, "Could not toggle streamer following state with: $information")
            viewModel.pageRequests.emit(PostEffect.OnFollowOperationError)
            // Rolls matching posts back to the state captured before the toggle, replacing
            // Loading.
            PostsViewModel.updateFollowStateInPosts(
                viewModel = viewModel,
                model = mutablePostsUiState,
                uiState = state,
                matchingPostId = postId,
            )
        }.onSuccess { uiState ->
            PostsViewModel.updateFollowStateInPosts(
                viewModel = viewModel,
                model = mutablePostsUiState,
                uiState = uiState,
                matchingPostId = postId,
            )
            val isFollowing = uiState == FollowUiState.Following
            // The streamer follow event is sent only when the resulting state is Following, while
            // the tracking below runs for both outcomes.
            if (isFollowing) {
                viewModel.sendStreamerFollowEvent(follow.b)
            }
            // Launched in the view model scope on the IO dispatcher, so invoke returns without
            // waiting for tracking to finish.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                TrackFollowEventAction(
                    viewModel = viewModel,
                    postId = follow.c,
                    isFollowing = isFollowing,
                ).invoke()
            }
        }
    }

}
