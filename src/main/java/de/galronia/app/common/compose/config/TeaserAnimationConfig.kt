/*
 * Suspend helpers run a Float Animatable to a target, pause, and then call an optional completion
 * callback; the default variant fixes the timing.
 */
package de.galronia.app.common.compose.config

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

// Animates to the target, waits for the given delay and then notifies the caller.
suspend fun Animatable<Float, AnimationVector1D>.startAnimation(targetValue: Float, durationMillis: Int, delayMillis: Int, animationSpec: AnimationSpec<Float>, onAnimationComplete: (() -> Unit)?) {
    animateTo(targetValue, animationSpec)
    // The callback runs only after both the animation and the pause finish; if the coroutine is
    // cancelled during either step, it is skipped.
    delay(delayMillis.toLong())
    onAnimationComplete?.invoke()
}

suspend fun Animatable<Float, AnimationVector1D>.startAnimationDefault(
    targetValue: Float,
    onAnimationComplete: (() -> Unit)?
) {
    // A 4000 ms linear tween followed by a 4000 ms pause, so the callback fires about eight
    // seconds after the start.
    startAnimation(targetValue, durationMillis = 4000, delayMillis = 4000, animationSpec = tween(durationMillis = 4000, easing = LinearEasing), onAnimationComplete)
}
