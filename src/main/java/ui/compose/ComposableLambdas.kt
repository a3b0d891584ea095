package ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Composable lambdas shared by the top bar composables.
object ComposableLambdas {
    // Default action slot of NavigationTopBar: shows nothing.
    val previewContent: @Composable RowScope.() -> Unit = {}

    /**
     * Composable that emits nothing, for slots that may stay empty.
     */
    val toolbarContent: @Composable () -> Unit = {}
}
