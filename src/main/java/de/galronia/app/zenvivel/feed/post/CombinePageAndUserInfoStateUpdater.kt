/*
 * Stores the given state, passed through viewModel.withFollowingState, as the posts UI state. Each
 * loop pass rereads the current value and recomputes before compare-and-set, retrying until it
 * succeeds.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.zenvivel.feed.model.UserInformation
import de.galronia.app.zenvivel.feed.post.model.PostsUiState

// Updates PostsUiState using compare-and-set.
class CombinePageAndUserInfoStateUpdater(private val viewModel: PostsViewModel) {
    suspend operator fun invoke(state: PostsUiState, information: UserInformation) {
        while (true) {
            val previous = viewModel.mutablePostsUiState.value
            val updated = viewModel.withFollowingState(state)
            if (viewModel.mutablePostsUiState.compareAndSet(previous, updated)) return
        }
    }
}
