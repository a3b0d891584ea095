/*
 * Applies a map from creator id to follow state onto the posts of a Complete feed state and leaves
 * any other state unchanged. Each Loaded post takes the entry stored under its creatorId, and
 * other entries pass through as they are. The result is a new Complete state wrapping an immutable
 * copy of the list.
 */
package rn

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.domain.Reducer
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiState

class FollowStateReducer(defaultDispatcher: CoroutineDispatcher) : Reducer<PostsUiState, Map<String, FollowUiState>?>(defaultDispatcher) {

    override suspend fun doReduce(currentState: PostsUiState, input: Map<String, FollowUiState>?): PostsUiState {
        return if (currentState is PostsUiState.WithPosts.Complete) {
            val newPostUiModels = currentState.postUiModels.map { postUiModel ->
                if (postUiModel is PostUiModel.Loaded) {
                    val postInfo = postUiModel.postInfo
                    // A null map and an empty map differ. Null marks every loaded post Unfollowed,
                    // while an empty map, or a creator missing from it, gives Hidden.
                    val postInfoWithFollowState = if (input == null) {
                        postInfo.copy(followUiState = FollowUiState.Unfollowed)
                    } else {
                        postInfo.copy(
                            /*
                            Interpret null value as hidden follow button
                            */
                            followUiState = input[postInfo.creatorId] ?: FollowUiState.Hidden
                        )
                    }
                    postUiModel.copy(postInfo = postInfoWithFollowState)
                } else {
                    postUiModel
                }
            }

            PostsUiState.WithPosts.Complete(newPostUiModels.toImmutableList())
        } else {
            currentState
        }
    }
}
