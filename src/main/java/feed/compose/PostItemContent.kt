/*
 * Renders the same placeholder screen for any index; ComposableLambdas exposes it as
 * emptyStateContent.
 */
package feed.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.compose.bridge.PlaceholderScreen

val PostItemContent: @Composable LazyItemScope.(Int) -> Unit = {
    PlaceholderScreen()
}
