/*
 * Picks by contentKind the list composable to place inside the given padding. It mirrors
 * WithPostsPaddingContent but needs only the list state and the column count. Kind 0 shows
 * PostsListContent, while kinds 1 and 2 show HorizontalProductRow. Any other value renders
 * nothing.
 */
package feed.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.galronia.app.zenvivel.feed.post.compose.HorizontalProductRow
import feed.compose.PostsListContent
import de.galronia.app.zenvivel.feed.post.compose.horizontalPadding
import de.galronia.app.zenvivel.feed.post.compose.verticalPadding
import de.galronia.app.zenvivel.feed.post.compose.imageHeight
import de.galronia.app.zenvivel.feed.post.compose.placeholderHeight

fun PostsScreenPaddingContent(
    contentKind: Int,
    gridColumns: Int,
    lazyListState: LazyListState
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    when (contentKind) {
        0 -> PostsListContent(
            listState = lazyListState,
            modifier = Modifier.padding(paddingValues)
        )

        1 -> HorizontalProductRow(
            listState = lazyListState,
            modifier = Modifier.padding(paddingValues)
        )

        // The spacing pair depends on gridColumns. A value of 2 selects horizontalPadding and
        // verticalPadding; any other value selects imageHeight and placeholderHeight.
        2 -> HorizontalProductRow(
            listState = lazyListState,
            modifier = Modifier.padding(
                paddingValues
            ),
            horizontalSpacing = if (gridColumns == 2) horizontalPadding else imageHeight,
            verticalSpacing = if (gridColumns == 2) verticalPadding else placeholderHeight
        )
    }
}
