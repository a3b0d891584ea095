/*
 * Shows a shimmer placeholder, passing a fixed shapeDp of 54 to ShimmerPlaceholder.
 */
package app.ui.compose3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dynamiccontent.compose.ShimmerPlaceholder

@Composable
fun Placeholder(modifier: Modifier = Modifier) {
    ShimmerPlaceholder(shapeDp = 54)
}
