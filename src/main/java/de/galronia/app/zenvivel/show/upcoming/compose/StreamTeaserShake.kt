/*
 * Swings an animated offset between -10 and 0 while the passed flag is false.
 */
package de.galronia.app.zenvivel.show.upcoming.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun shakeOffset(
    isVisible: Boolean,
    offsetAnimatable: Animatable<Float, AnimationVector1D>,
) {
    // Keeps shaking until the surrounding coroutine is cancelled
    while (!isVisible) {
        // The flag is a fixed value, so if it is true nothing animates. Each cycle lasts 500 + 500
        // = 1000 ms.
        offsetAnimatable.animateTo(-10f, tween(500))
        offsetAnimatable.animateTo(0f, tween(500))
    }
}
