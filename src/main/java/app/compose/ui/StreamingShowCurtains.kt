/*
 * Draws the show player's curtains. StreamingShowCurtain lays given content over the curtain
 * image. The two style helpers pick a smaller or larger typography by a compact flag and make it
 * white and centred. StartingSoonCurtain stacks the title over the countdown in the middle, and
 * passes compact as the inverse of isRoundCurtainEnabled.
 */
package app.compose.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.galronia.app.zenvivel.player.compose.CountdownText
import de.galronia.app.zenvivel.player.model.PlayerUiState

// The show player's curtains (before the start, after the end), used by
// StoppedCurtain and StartingSoonContent.

/** The curtain picture with the curtain's texts over it. */
@Composable
fun StreamingShowCurtain(curtainUrl: String, modifier: Modifier, content: @Composable () -> Unit) {
    // The caller's content is drawn inside CurtainImage's content slot, over the picture.
    CurtainImage(imageUrl = curtainUrl, modifier = modifier) { content() }
}

/**
 * Compact uses titleMedium, otherwise headlineSmall.
 */
@Composable
fun curtainHeadlineStyle(compact: Boolean): TextStyle =
    (if (compact) MaterialTheme.typography.titleMedium else MaterialTheme.typography.headlineSmall)
        .copy(color = Color.White, textAlign = TextAlign.Center)

/**
 * Compact uses bodySmall, otherwise bodyLarge.
 */
@Composable
fun curtainBodyStyle(compact: Boolean): TextStyle =
    (if (compact) MaterialTheme.typography.bodySmall else MaterialTheme.typography.bodyLarge)
        .copy(color = Color.White, textAlign = TextAlign.Center)

/** Before the start: the title and the countdown to it. */
@Composable
fun StartingSoonCurtain(
    modifier: Modifier,
    uiState: PlayerUiState.StartingSoon,
    isRoundCurtainEnabled: Boolean,
    countdown: MutableState<Long>,
) {
    // Fills the curtain with 24dp padding and centres the title and countdown on both axes.
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Compact is used whenever the round curtain is off, so the round curtain gets the larger
        // headline.
        Text(text = stringResource(uiState.titleResId), style = curtainHeadlineStyle(!isRoundCurtainEnabled))
        // Reading countdown.value recomposes this text whenever the state changes.
        CountdownText(countdown = countdown.value, isRoundCurtainEnabled = isRoundCurtainEnabled, modifier = Modifier.padding(top = 16.dp))
    }
}
