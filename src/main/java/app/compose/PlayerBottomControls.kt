/*
 * Pairs two optional composable slots, start and end, for a player's bottom controls.
 */
package app.compose

import androidx.compose.runtime.Composable

data class PlayerBottomControls(
    val start: (@Composable () -> Unit)?,
    val end: (@Composable () -> Unit)?,
)
