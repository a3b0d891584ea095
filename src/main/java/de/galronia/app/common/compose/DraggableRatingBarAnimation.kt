/*
 * Suspends until the animatable reaches targetValue under RatingDefaults.animationSpec, or until
 * the calling coroutine is cancelled.
 */
package de.galronia.app.common.compose

import app.ui.compose3.RatingDefaults
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

internal class DraggableRatingBarAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val targetValue: Float
) {
    suspend fun CoroutineScope.run() {
        animatable.animateTo(targetValue, RatingDefaults.animationSpec)
    }
}
