package app.compose

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A horizontal carousel row that repeats [component], each followed by a spacer.
 * User scrolling of the row is disabled.
 *
 * @param modifier Modifier for layout and style.
 * @param reverse Picks 12 instead of 3 as the default [count].
 * @param count Number of items in the carousel.
 * @param spacing Spacing after each item, in dp.
 * @param component Content to display for each item.
 */
@Composable
fun ColumnScope.Carousel(
    modifier: Modifier = Modifier,
    reverse: Boolean = false,
    count: Int = if (reverse) 12 else 3,
    spacing: Float = 8F,
    component: @Composable () -> Unit
) {
    // The row is 95% of the parent width and centered. Scrolling is disabled, so items past that
    // width are clipped.
    Row(
        modifier = modifier
            .fillMaxWidth(0.95F)
            .align(Alignment.CenterHorizontally)
            .horizontalScroll(rememberScrollState(), enabled = false)
    ) {
        // Every item is followed by a spacer, including the last. Three items at 8dp add 24dp of
        // spacing. A zero or negative count leaves the row empty.
        repeat(count) {
            component()
            Spacer(modifier = Modifier.width(spacing.dp))
        }
    }
}
