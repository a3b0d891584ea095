/*
 * Item content that ignores its index and draws ExpandedPostPlaceholder with fixed spacing, so
 * every row it fills looks the same.
 */
package feed.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import de.galronia.app.zenvivel.feed.post.compose.ExpandedPostPlaceholder

fun SpacerItemContent(
    horizontalSpacing: Dp,
    verticalSpacing: Dp
): @Composable LazyItemScope.(Int) -> Unit =
    {
        ExpandedPostPlaceholder(horizontalSpacing, verticalSpacing)
    }
