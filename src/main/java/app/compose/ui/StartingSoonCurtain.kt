/*
 * Shows the starting-soon curtain as a centered column inside a parent Box: a bold title from the
 * state's resource id, with the countdown content below it. The mute flag picks the headline style
 * and is passed on to the countdown.
 */
package app.compose.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.ui.theme.CurtainTitleColor
import de.galronia.app.zenvivel.player.compose.startingSoonContent
import de.galronia.app.zenvivel.player.model.PlayerUiState

@Composable
fun BoxScope.StartingSoonCurtain(
    modifier: Modifier,
    startingSoon: PlayerUiState.StartingSoon,
    mute: Boolean,
    timer: State<Long>
) {

    // The BoxScope receiver is needed for align, so this can only be called inside a Box.
    Column(
        modifier = modifier.padding(20.dp).align(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(startingSoon.titleResId),
            color = CurtainTitleColor,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = curtainHeadlineStyle(mute)
        )
        // timer.value is read here, so every change to the timer recomposes this curtain; the
        // countdown sits 14dp below the title.
        startingSoonContent(
            countDownTimerSec = timer.value,
            mute = mute,
            modifier = Modifier.padding(top = 14.dp)
        )
    }
}
