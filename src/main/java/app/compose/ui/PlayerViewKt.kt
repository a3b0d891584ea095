/*
 * Shows an existing FrameLayout player in Compose, filling the space and calling the toggle
 * callback on tap unless toggling is disabled.
 */
package app.compose.ui

import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun PlayerView(
    playerView: FrameLayout,
    isToggleDisabled: Boolean,
    onPlaybackToggled: () -> Unit,
    modifier: Modifier = Modifier
)
{
    // The enabled flag is the inverse of isToggleDisabled, so taps are ignored while the modifier
    // stays in place.
    val playerModifier: Modifier = modifier.fillMaxSize().clickable(!isToggleDisabled, onClick = onPlaybackToggled)

    // The factory returns the caller's view instead of building a new one.
    AndroidView({ playerView }, playerModifier)
}
