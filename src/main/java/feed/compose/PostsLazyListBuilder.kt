/*
 * Builds the posts list in the same three parts as PostsLazyColumnBuilder: a leading item, one
 * item per post, and a closing item once no more pages can load. It takes no spacing values.
 * Unlike the column builder, it passes the whole posts state on to the per-item content.
 */
package feed.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import app.compose.keys.ItemKeyMapper
import app.compose.lambdas4.IndexedItemMapper
import app.compose.types.IndexedTypeMapper
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import j0.a0_2
import kotlinx.coroutines.CoroutineScope

class PostsLazyListBuilder(
    private val postsState: PostsUiState.WithPosts,
    private val coroutineScope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val onPostClick: (PostUiModel) -> Unit,
    private val primaryItemState: a0_2,
    private val gridColumns: Int,
    private val secondaryItemState: a0_2,
    private val onFavoriteClick: (PostUiModel) -> Unit,
    private val showFooter: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {

        scope.item(content = ComposableLambdas.errorContent)

        val postUiModels = postsState.postUiModels
        // ItemKeyMapper is combined with the posts inside IndexedItemMapper to produce each row's
        // key.
        val keySelector = ItemKeyMapper(8)

        // Key and content type are both read by index from postUiModels, so they must get the same
        // list whose size sets the count.
        scope.items(
            count = postUiModels.size,
            key = IndexedItemMapper(1, postUiModels, keySelector),
            contentType = IndexedTypeMapper(1, postUiModels),
            itemContent = PostsListItemContent(
                postUiModels,
                primaryItemState,
                gridColumns,
                onPostClick,
                secondaryItemState,
                onFavoriteClick,
                showFooter,
                postsState
            )
        )

        // Same rule as the column builder: the closing item is shown only when
        // isLoadingMoreAvailable is false and the state is not LoadingMore.
        if (!postsState.isLoadingMoreAvailable && postsState !is PostsUiState.WithPosts.LoadingMore)
            scope.item(
                content = PostsItemContent(
                    coroutineScope,
                    lazyListState,
                    onPostClick
                )
            )
    }
}
