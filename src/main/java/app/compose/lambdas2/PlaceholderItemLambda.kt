/*
 * Supplies a composable grid-item renderer that ignores its scope and index, so every grid cell
 * draws the same PlaceholderScreen.Placeholder content.
 */
package app.compose.lambdas2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.compose.bridge.PlaceholderScreen

/**
 * Renders a placeholder for each grid item
 */
class PlaceholderItemLambda : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        PlaceholderScreen.Placeholder()
    }
}
