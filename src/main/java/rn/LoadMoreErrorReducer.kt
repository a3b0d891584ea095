/*
 * Handles a failed load. While more posts are loading, every Loading entry is dropped, one Error
 * entry is appended and a Complete state is returned. In any other state the posts are discarded
 * and replaced by Error.Connection when the throwable is an Error.Connection, otherwise by
 * Error.Unknown.
 */
package rn

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.error.Error
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiState

class LoadMoreErrorReducer(defaultDispatcher: CoroutineDispatcher) : Reducer<PostsUiState, Throwable>(defaultDispatcher) {

    override suspend fun doReduce(currentState: PostsUiState, input: Throwable): PostsUiState = when {
        currentState is PostsUiState.WithPosts.LoadingMore -> {
            val newList = currentState.postUiModels.filter {
                it !is PostUiModel.Loading
            } + PostUiModel.Error()

            PostsUiState.WithPosts.Complete(newList.toImmutableList())
        }

        input is Error.Connection -> PostsUiState.Error.Connection

        else -> PostsUiState.Error.Unknown
    }
}
