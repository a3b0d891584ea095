/*
 * Returns a content lambda that receives padding values and picks the posts list composable by
 * contentKind. Kind 0 uses WithPostsList, and kinds 1 and 2 use PostsFeedList. Only kind 2
 * overrides spacing, based on the grid column count. Any other contentKind composes nothing.
 */
package feed.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.galronia.app.zenvivel.feed.post.compose.WithPostsList
import de.galronia.app.zenvivel.feed.post.compose.PostsFeedList
import de.galronia.app.zenvivel.feed.post.compose.horizontalPadding
import de.galronia.app.zenvivel.feed.post.compose.verticalPadding
import de.galronia.app.zenvivel.feed.post.compose.imageHeight
import de.galronia.app.zenvivel.feed.post.compose.placeholderHeight
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiState

/**
 * contentKind is also forwarded as displayMode, so each list receives the same value that selected
 * its branch.
 */
fun WithPostsPaddingContent(
    contentKind: Int,
    postsState: PostsUiState.WithPosts,
    lazyListState: LazyListState,
    onPostClick: (PostUiModel) -> Unit,
    onFavoriteClick: (PostUiModel) -> Unit,
    hasMore: Boolean,
    gridColumns: Int
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    when (contentKind) {
        // The received padding values go into the modifier of every branch, so each list stays
        // inside the given insets.
        0 -> WithPostsList(
            withPosts = postsState,
            listState = lazyListState,
            displayMode = contentKind,
            onPostClick = onPostClick,
            onFavoriteClick = onFavoriteClick,
            modifier = Modifier.padding(paddingValues),
            isLoadingMoreAvailable = hasMore,
        )

        1 -> PostsFeedList(
            withPosts = postsState,
            listState = lazyListState,
            displayMode = contentKind,
            onPostClick = onPostClick,
            onFavoriteClick = onFavoriteClick,
            modifier = Modifier.padding(paddingValues),
            isLoadingMoreAvailable = hasMore
        )

        // With gridColumns 2 the spacing uses horizontalPadding and verticalPadding. Any other
        // count, such as 3, falls back to imageHeight and placeholderHeight.
        2 -> PostsFeedList(
            withPosts = postsState,
            listState = lazyListState,
            displayMode = contentKind,
            onPostClick = onPostClick,
            onFavoriteClick = onFavoriteClick,
            modifier = Modifier.padding(
                paddingValues
            ),
            isLoadingMoreAvailable = hasMore,
            horizontalSpacing = if (gridColumns == 2) horizontalPadding else imageHeight,
            verticalSpacing = if (gridColumns == 2) verticalPadding else placeholderHeight
        )
    }
}
