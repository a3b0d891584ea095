/*
 * Shows the stopped curtain, filling its space, with the message as a headline above the title as
 * body text, both centered. The compact flag chooses 20dp or 36dp outer padding and is passed to
 * both text styles.
 */
package app.compose.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galronia.app.zenvivel.player.model.PlayerUiState

@Composable
fun StoppedCurtain(
    modifier: Modifier,
    compact: Boolean,
    stopped: PlayerUiState.Stopped
) {
    val padding = if (compact) 20.dp else 36.dp
    Column(
        modifier
            .fillMaxSize()
            .padding(padding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The message comes first with 16dp below it, and the title follows.
        Text(
            text = stringResource(id = stopped.messageResId),
            modifier = Modifier.padding(bottom = 16.dp),
            style = curtainHeadlineStyle(compact)
        )
        Text(
            text = stringResource(stopped.titleResId),
            style = curtainBodyStyle(compact)
        )
    }
}
