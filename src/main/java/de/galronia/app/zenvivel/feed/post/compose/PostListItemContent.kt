/*
 * Bundles the post list with the layout and callback values that every row shares, so a lazy list
 * can render one row by calling this object with a row index. Each call reads posts[index] and
 * picks a composable by the model's subtype. All three branches get the same topSpacing and
 * contentHeight, so a row keeps one height whatever its state.
 */
package de.galronia.app.zenvivel.feed.post.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import j0.a0_2
import kotlinx.collections.immutable.ImmutableList

/**
 * Item content of the posts list: shows the loaded post, a placeholder while loading or a retry row on error.
 */
internal class PostListItemContent(
    private val posts: ImmutableList<PostUiModel>,
    private val topSpacing: Dp,
    private val expandedState: a0_2,
    private val currentPage: Int,
    private val pagerState: a0_2,
    private val onPostClick: (PostAndCreatorTrackingInfo) -> Unit,
    private val onAction: (PostAction) -> Unit,
    private val contentHeight: Dp,
    private val isVisible: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within posts or the lookup throws; the loaded branch also forwards it
        // as postIndex.
        when (val message = posts[index]) {
            is PostUiModel.Loaded -> ExpandedLoadedPost(
                modifier = Modifier,
                key = message.postAndCreatorTrackingInfoKey,
                height = contentHeight,
                expandedState = expandedState,
                post = message,
                postIndex = index,
                pagerState = pagerState,
                topSpacing = topSpacing,
                onPostClick = onPostClick,
                onAction = onAction,
                isVisible = isVisible,
            )

            is PostUiModel.Loading -> ExpandedPostPlaceholder(
                modifier = Modifier,
                topSpacing = topSpacing,
                height = contentHeight,
            )

            is PostUiModel.Error -> {
                // Keying remember on onAction keeps one RetryLastPageAction across recompositions
                // and builds a new one only when a different onAction arrives, so ActionRow is not
                // handed a fresh callback object on every recomposition.
                val onRetry = remember(onAction) { RetryLastPageAction(onAction) }
                ActionRow(
                    modifier = Modifier,
                    topSpacing = topSpacing,
                    height = contentHeight,
                    onAction = onRetry
                )
            }
        }
    }
}
