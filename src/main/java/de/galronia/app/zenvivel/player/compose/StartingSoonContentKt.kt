/*
 * Shows a curtain image with a countdown to a show's start, which ticks down once per second.
 * StartingSoonContent keeps the remaining milliseconds in a remembered MutableState. TimerEffect
 * lowers that state, and the same state object goes to StartingSoonCurtain. CountdownText turns a
 * millisecond value into hours, minutes and seconds.
 */
package de.galronia.app.zenvivel.player.compose

import de.galronia.app.R
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.compose.ui.CurtainImage
import app.compose.ui.StartingSoonCurtain
import app.theme.AppColors
import de.galronia.app.zenvivel.player.model.PlayerUiState
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

val oneSecondMillis = TimeUnit.SECONDS.toMillis(1)

@Composable
fun StartingSoonContent(
    uiState: PlayerUiState.StartingSoon,
    isRoundCurtainEnabled: Boolean,
    modifier: Modifier,
) {
    // Keyed on the incoming time, so a new value from uiState restarts the countdown instead of
    // keeping the old ticked-down state.
    val countdown = remember(uiState.timeUntilShowStartInMillis) {
        mutableStateOf(uiState.timeUntilShowStartInMillis)
    }
    TimerEffect(countdown)
    CurtainImage(
        imageUrl = uiState.curtainUrl,
        modifier = modifier,
    ) {
        StartingSoonCurtain(
            modifier = modifier,
            uiState = uiState,
            isRoundCurtainEnabled = isRoundCurtainEnabled,
            countdown = countdown,
        )
    }
}

@Composable
fun TimerEffect(countdown: MutableState<Long>) {
    // Keying on the current value relaunches the effect after each decrement, which makes it
    // repeat: each launch waits one second, subtracts it, and the change starts the next launch.
    LaunchedEffect(key1 = countdown.value) {
        // Stops once at zero or below. A start of 2500 ms ticks to 1500, 500, then -500 and stops,
        // so the value can go negative.
        if (countdown.value <= 0L) {
            return@LaunchedEffect
        }
        delay(oneSecondMillis)
        countdown.value -= oneSecondMillis
    }
}

/**
 * Minutes and seconds are taken modulo 60 while hours are not, so 3,725,000 ms yields 1, 2 and 5.
 */
@Composable
fun CountdownText(
    countdown: Long,
    isRoundCurtainEnabled: Boolean,
    modifier: Modifier,
) {
    // String resource formatted with hours, minutes and seconds
    val countdownText = stringResource(
        R.string.player_stream_starting_soon_countdown,
        TimeUnit.MILLISECONDS.toHours(countdown),
        TimeUnit.MILLISECONDS.toMinutes(countdown) % 60,
        TimeUnit.MILLISECONDS.toSeconds(countdown) % 60
    )
    Text(
        text = countdownText,
        modifier = modifier,
        letterSpacing = 0.36.sp,
        style = if (isRoundCurtainEnabled) {
            MaterialTheme.typography.displayLarge
        } else {
            MaterialTheme.typography.displaySmall
        }.copy(color = AppColors.white, textAlign = TextAlign.Center),
    )
}
