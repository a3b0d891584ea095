/*
 * Runs trackingBlock once on entering composition; recomposition doesn't repeat it.
 */
package de.galronia.app.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun TrackScreen(trackingBlock: () -> Unit) = LaunchedEffect(Unit) { trackingBlock() }
