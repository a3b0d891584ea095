/*
 * Draws an empty full-width gap whose height is chosen from padding: 16.dp for 0 or 1, and 32.dp
 * otherwise.
 */
package app.dynamiccontent.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun renderSpacer(
    padding: Int,
    modifier: Modifier = Modifier,
) {
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(
                height = when (padding) {
                    // Every other value, for example 2 or -1, falls to the else branch and gets
                    // 32.dp.
                    0, 1 -> 16.dp
                    else -> 32.dp
                },
            ),
    )
}
