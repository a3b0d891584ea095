package app.scroll

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.snapping.animateDecay
import app.callbacks2.FloatTransform

/**
 * Snaps by running a decay animation, started from the given velocity, towards the given offset.
 *
 * @param decaySpec The decay spec used for the animation.
 */
class DefaultSnapFlingBehavior(
    val decaySpec: DecayAnimationSpec<Float>
) : SnapFlingBehavior<Float, AnimationVector1D> {
    override suspend fun FloatTransform.snapFling(
        offset: Float,
        velocity: Float,
        onAnimationStep: (delta: Float) -> Unit
    ): SnapResult<Float, AnimationVector1D> {
        // The state starts at 0, so its value measures distance travelled from the current
        // position. It starts moving at the fling velocity and decays toward offset under
        // decaySpec.
        return animateDecay(
            offset,
            AnimationState(initialValue = 0f, initialVelocity = velocity),
            decaySpec,
            onAnimationStep
        )
    }
}
