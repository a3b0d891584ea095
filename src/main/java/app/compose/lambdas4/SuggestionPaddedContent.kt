/*
 * Produces a composable lambda that fixes a box to the given height, reserves 16.dp at its bottom,
 * and centers a Material3 slot filled with SuggestionLambdas.hostContent in the given style.
 */
package app.compose.lambdas4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The height includes the bottom padding, so the centered content gets the height minus 16.dp.
 */
fun SuggestionPaddedContent(height: Dp, style: androidx.compose.material3.s_2): @Composable () -> Unit = {
    Box(modifier = Modifier.height(height).padding(bottom = 16.dp), contentAlignment = Alignment.Center) {
        // Material3 slot composable, called with the current composer and its changed flags.
        androidx.compose.material3.r_2.b(style, null, SuggestionLambdas.hostContent, currentComposer, 384)
    }
}
