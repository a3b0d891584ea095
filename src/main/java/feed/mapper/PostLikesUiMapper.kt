/*
 * Turns a post's like data into the UI state for the like counter, taking the label text from
 * Android string resources.
 */
package feed.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.post.model.PostLikes
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.feed.post.model.PostLikesUiState
import kotlinx.coroutines.CoroutineDispatcher

class PostLikesUiMapper(
    val context: Context,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<PostLikes?, PostLikesUiState>(defaultDispatcher) {
    override suspend fun mapItem(item: PostLikes?): PostLikesUiState {
        // A null input yields Error instead of a Complete state.
        val likes = item ?: return PostLikesUiState.Error
        val likesCount = likes.likesCount
        val isLiked = likes.isLiked
        val likesCountLabel = likesCount.toString()
        // Only a count of exactly 1 picks the singular label; 0 and 2 or more both use the plural
        // one.
        val likesLabelRes =
            if (likesCount == 1) {
                R.string.label_single_like_count
            } else {
                R.string.label_multiple_like_count
            }
        val likesLabel = context.getString(likesLabelRes)
        return PostLikesUiState.Complete(
            isLiked = isLiked,
            likesCount = likesCountLabel,
            likesLabel = likesLabel,
        )
    }
}
