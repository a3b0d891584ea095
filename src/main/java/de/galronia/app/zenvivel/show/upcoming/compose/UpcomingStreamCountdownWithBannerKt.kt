/*
 * Draws a full-width countdown banner whose background color and content follow a single
 * showBlinking flag. The flag starts from showCountdown. Each time it changes,
 * UpcomingStreamCountdownEffect runs again, the background animates to the matching color resource
 * over 900 ms, and the countdown content cross-fades.
 */
package de.galronia.app.zenvivel.show.upcoming.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserCountdownUiModel

/**
 * The line height is only 1 sp above the font size, which keeps the countdown text tightly packed.
 */
val CountdownTextStyle =
    TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.sp,
        lineHeight = 15.sp,
    )

@Composable
fun UpcomingStreamCountdownWithBanner(
    isLive: Boolean,
    showCountdown: Boolean,
    countdown: StreamTeaserCountdownUiModel,
    modifier: Modifier,
) {
    // This is remembered without keys, so a later change to showCountdown does not reset the flag.
    val showBlinking = remember { mutableStateOf(value = showCountdown) }
    // Only the flag value is a key. isLive and showCountdown are captured when the effect starts,
    // so a change to them alone does not restart it.
    LaunchedEffect(showBlinking.value) {
        UpcomingStreamCountdownEffect(isLive, showCountdown, showBlinking)
    }

    // One of two color resources is chosen by the flag. animateColorAsState then eases between
    // them.
    val contentColor =
        if (showBlinking.value) {
            colorResource(id = 2131100459)
        } else {
            colorResource(id = 2131099781)
        }

    val blinkingBackground =
        animateColorAsState(
            targetValue = contentColor,
            animationSpec = tween(durationMillis = 900),
        )
    // Main container for the banner
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(2))
                .background(blinkingBackground.value),
        contentAlignment = Alignment.Center,
    ) {
        // The same countdown model is shown in both states. Only the blinking flag changes, and
        // each change triggers a fade.
        AnimatedContent(
            targetState = showBlinking.value,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
        ) { blinking ->
            StreamTeaserCountdownLambda(blinking, countdown)
        }
    }
}
