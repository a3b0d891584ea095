/*
 * Flips the like on one post in a Complete feed state and recomputes that post's count and label.
 * The new liked value is the negation of the stored one, not the input's isLiked. The count moves
 * up or down by one to match. Any state other than Complete is returned as it is.
 */
package rn

import android.content.Context
import de.galronia.app.zenvivel.R
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.domain.Reducer
import de.galronia.app.zenvivel.feed.post.model.PostLikesUiState
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiState

class LikePostReducer(private val context: Context, defaultDispatcher: CoroutineDispatcher) : Reducer<PostsUiState, LikePostReducer.PostIdAndIsLiked>(defaultDispatcher) {

    data class PostIdAndIsLiked(val postId: String, val isLiked: Boolean)

    override suspend fun doReduce(currentState: PostsUiState, input: PostIdAndIsLiked): PostsUiState {
        if (currentState !is PostsUiState.WithPosts.Complete) return currentState

        val newPostUiModels = currentState.postUiModels.map {
            // Only the Loaded post whose postId matches is changed. If none matches, the list is
            // rebuilt with the same entries.
            if (it is PostUiModel.Loaded && it.postId == input.postId) {
                var postInfo = it.postInfo

                val postLikesAvailable = it.postInfo.likesUiState as? PostLikesUiState.Complete
                // Posts whose likes state is not Complete keep their likes untouched but are still
                // copied.
                if (postLikesAvailable != null) {
                    val isLiked = postLikesAvailable.isLiked.not()
                    // The count is stored as a string, so toInt throws NumberFormatException if it
                    // does not hold a plain integer.
                    var likesCount = postLikesAvailable.likesCount.toInt()
                    if (isLiked) {
                        likesCount += 1
                    } else {
                        likesCount -= 1
                    }

                    val newLikesCount = likesCount.toString()
                    // For example, liking a post with "0" gives "1" and the single-like label.
                    // Unliking a post with "3" gives "2" and the multiple-like label, as does a
                    // result of 0.
                    val likesLabel = if (newLikesCount.toInt() == 1) {
                        context.getString(R.string.label_single_like_count)
                    } else {
                        context.getString(R.string.label_multiple_like_count)
                    }

                    postInfo = postInfo.copy(
                        likesUiState = PostLikesUiState.Complete(
                            likesCount = newLikesCount,
                            likesLabel = likesLabel,
                            isLiked = isLiked
                        )
                    )
                }

                it.copy(postInfo = postInfo)
            } else {
                it
            }
        }.toImmutableList()

        return PostsUiState.WithPosts.Complete(newPostUiModels)
    }
}
