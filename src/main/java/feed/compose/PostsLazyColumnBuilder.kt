/*
 * Fills a LazyListScope with the posts feed: a leading spacer item, one item per post, and a
 * footer once no further page can load. The class implements the LazyListScope function type, so
 * an instance can be passed wherever a list content lambda is expected. All layout inputs are
 * captured at construction, and invoke only forwards them into the item content lambdas.
 */
package feed.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp
import de.galronia.app.zenvivel.feed.post.compose.IndexedItemGetter
import de.galronia.app.zenvivel.feed.post.compose.PostItemKeyMapper
import de.galronia.app.zenvivel.feed.post.compose.PostListItemContent
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiState
import j0.a0_2
import kotlinx.coroutines.CoroutineScope

class PostsLazyColumnBuilder(
    private val postsState: PostsUiState.WithPosts,
    private val coroutineScope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val onPostClick: (PostUiModel) -> Unit,
    private val horizontalSpacing: Dp,
    private val primaryItemState: a0_2,
    private val gridColumns: Int,
    private val secondaryItemState: a0_2,
    private val onFavoriteClick: (PostUiModel) -> Unit,
    private val verticalSpacing: Dp,
    private val showFooter: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(content = ComposableLambdas.spacerContent)
        val postUiModels = postsState.postUiModels
        // keySelector is handed with the post list to PostItemKeyMapper, which supplies each row's
        // key.
        val keySelector = F.I_2(10)

        // The count equals the list size, so the key, content type and content lambdas all receive
        // indexes 0 until size-1 into this same postUiModels list.
        scope.items(
            count = postUiModels.size,
            key = PostItemKeyMapper(keySelector, postUiModels),
            contentType = IndexedItemGetter(postUiModels),
            itemContent = PostListItemContent(
                postUiModels,
                horizontalSpacing,
                primaryItemState,
                gridColumns,
                secondaryItemState,
                onFavoriteClick,
                onPostClick,
                verticalSpacing,
                showFooter
            )
        )

        // The footer appears only when isLoadingMoreAvailable is false and the state is not
        // LoadingMore. For example, isLoadingMoreAvailable true hides it, and so does a
        // LoadingMore state.
        if (!postsState.isLoadingMoreAvailable && postsState !is PostsUiState.WithPosts.LoadingMore)
            scope.item(
                content = FooterItemContent(
                    coroutineScope = coroutineScope,
                    lazyListState = lazyListState,
                    onPostClick = onPostClick
                )
            )
    }
}
