/*
 * Logs a failure from combining pages with user information, then sets the posts UI state to
 * PostsUiState.Error.Unknown.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class CombinePageAndUserInfoErrorHandler(private val viewModel: PostsViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        Logger.e(error, "Couldn't combinePageAndUserInfo")
        // Rereads the current value and retries compare-and-set until it succeeds, even after
        // concurrent writes.
        while (true) {
            val previous = viewModel.mutablePostsUiState.value
            if (viewModel.mutablePostsUiState.compareAndSet(previous, PostsUiState.Error.Unknown)) {
                return
            }
        }
    }
}
