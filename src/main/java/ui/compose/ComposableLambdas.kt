package ui.compose

import F.q0_2
import androidx.compose.runtime.Composable

// Composable lambdas shared by the top bar composables.
object ComposableLambdas {
    // Default action slot of NavigationTopBar: shows nothing.
    val previewContent: @Composable q0_2.() -> Unit = {}

    /**
     * Composable that emits nothing, for slots that may stay empty.
     */
    val toolbarContent: @Composable () -> Unit = {}
}
