/*
 * Overload taking the whole stopped state: it wraps the three-argument StoppedCurtain in
 * StreamingShowCurtain using the state's curtain URL.
 */
package app.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.galronia.app.zenvivel.player.model.PlayerUiState

@Composable
fun StoppedCurtain(uiState: PlayerUiState.Stopped, compact: Boolean, modifier: Modifier) {
    StreamingShowCurtain(uiState.curtainUrl, modifier) {
        StoppedCurtain(modifier, compact, uiState)
    }
}
