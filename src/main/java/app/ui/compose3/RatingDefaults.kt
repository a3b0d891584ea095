/*
 * Shared defaults for the rating bar: a 150 ms linear tween for animating the float rating, a 32
 * dp star size, 16 dp between stars, and the theme's pink surface tint.
 */
package app.ui.compose3

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColors

internal object RatingDefaults {
    val animationSpec: TweenSpec<Float> = tween(
        durationMillis = 150,
        easing = LinearEasing
    )
    val starIconSize: Dp = 32.dp
    val spaceBetweenIcons: Dp = 16.dp
    val defaultTint: Color = AppColors.pinkSurface
}
