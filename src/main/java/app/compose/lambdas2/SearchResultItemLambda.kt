/*
 * Supplies a composable list-item renderer that ignores its scope and index, so each list row
 * draws an identical SkeletonBox.
 */
package app.compose.lambdas2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.galronia.app.search.result.compose.SkeletonBox

/**
 * Renders a skeleton box for each list item
 */
class SearchResultItemLambda : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // No per-item data reaches the box; its only argument is null.
        SkeletonBox(null)
    }
}
