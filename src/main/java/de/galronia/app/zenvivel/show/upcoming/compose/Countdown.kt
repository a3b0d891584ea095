/*
 * Renders a live hours:minutes:seconds countdown to a start moment, given as a Duration since the
 * epoch, and runs a callback when it ends. Countdown splits the remaining time into six
 * single-digit slots separated by colons. Each ClockDigitSlot shows the last character of its
 * value through AnimatedDigit, which slides a new digit in vertically. A one-second loop lowers
 * the shared remainder state. Each change recomposes the digits until the remainder reaches zero
 * or less, and then the completion branch runs instead.
 */
package de.galronia.app.zenvivel.show.upcoming.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Clock
import app.theme.AppColors

@Composable
fun AnimatedDigit(
    flipped: Boolean,
    digit: Char,
    modifier: Modifier,
    visible: Boolean,
) {
    // AnimatedContent is keyed on the digit character, so a transition runs only when the shown
    // digit changes. The new digit enters from above, offset by minus its height, while the old
    // one slides down and fades.
    AnimatedContent(
        targetState = digit,
        modifier = modifier,
        transitionSpec = {
            // Only animate digit changes once the slot has become visible
            if (visible) {
                (slideInVertically { height -> -height } + fadeIn()) togetherWith
                    (slideOutVertically { height -> height } + fadeOut())
            } else {
                EnterTransition.None togetherWith ExitTransition.None
            }
        },
        contentAlignment = Alignment.Center,
    ) { text ->
        Text(text = text.toString())
    }
}

@Composable
fun ColonSeparator(color: Color, modifier: Modifier = Modifier.widthIn(min = 9.dp)) {
    Text(
        modifier = modifier,
        text = ":",
        color = color,
        textAlign = TextAlign.Center,
        style =
        TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp,
            lineHeight = 40.sp,
        ),
    )
}

@Composable
fun ClockDigitSlot(value: Int, modifier: Modifier = Modifier, index: Int = 9) {
    // visible is false during the first composition and becomes true in the effect below after
    // that frame. So the initial digit appears without sliding, and only later changes animate.
    var visible by remember { mutableStateOf(false) }
    // Compares the last characters of value and index. For example, value 5 against index 5 gives
    // true, and value 9 against the default index 9 also gives true.
    val isFlipped = value.toString().last() == index.toString().last()

    AnimatedDigit(
        flipped = isFlipped,
        digit = value.toString().last(),
        modifier =
        modifier
            .clip(RoundedCornerShape(4.dp))
            .size(width = 19.dp, height = 24.dp)
            .background(AppColors.whiteHalf),
        visible = visible,
    )

    LaunchedEffect(Unit) { visible = true }
}

@Composable
fun Countdown(
    startTime: Duration,
    onCountdownCompleted: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color,
) {
    // Remaining time until the start, measured against the current epoch time
    var remainder by remember {
        // startTime is treated as a point in epoch time. remember has no key, so this subtraction
        // runs only when the composable first enters composition.
        mutableStateOf(startTime - Clock.System.now().toEpochMilliseconds().milliseconds)
    }

    // A remainder under one second, such as 500 ms, still passes this check and shows 00:00:00
    // until the next tick.
    if (remainder.inWholeMilliseconds > 0) {
        remainder.toComponents { hours, minutes, seconds, _ ->
            // Hours are capped at 99; minutes then show 59
            val shownHours = hours.coerceAtMost(99L).toInt()
            // For 100 h 30 m 15 s the display reads 99:59:15. Seconds keep their real value.
            val shownMinutes = if (hours > 99L) 59 else minutes

            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each slot receives one decimal digit, so 1 h 5 m 42 s fills the slots as 0,1 :
                // 0,5 : 4,2.
                ClockDigitSlot(value = shownHours / 10)
                ClockDigitSlot(value = shownHours.mod(10))
                ColonSeparator(color = color)
                ClockDigitSlot(value = shownMinutes / 10, index = 5)
                ClockDigitSlot(value = shownMinutes.mod(10))
                ColonSeparator(color = color)
                ClockDigitSlot(value = seconds / 10, index = 5)
                ClockDigitSlot(value = seconds.mod(10))
            }
        }
    } else {
        // This runs in an effect, so it is called once when the remainder becomes zero or less,
        // not on every recomposition.
        LaunchedEffect(Unit) { onCountdownCompleted() }
    }

    // The loop subtracts fixed one-second steps rather than re-reading the clock. From 500 ms the
    // next step gives -500 ms, which ends the loop, and the recomposition then takes the
    // completion branch.
    LaunchedEffect(startTime) {
        while (remainder.inWholeMilliseconds > 0) {
            delay(1.seconds)
            remainder -= 1.seconds
        }
    }
}
