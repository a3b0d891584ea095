package app.scroll

import androidx.compose.animation.core.AnimationVector
import app.callbacks2.FloatTransform

/**
 * An animation that moves a scroll towards a snap target, reporting the delta of each step to
 * onAnimationStep.
 */
interface SnapFlingBehavior<T, V : AnimationVector> {
    /**
     * Each step's scroll delta is reported to onAnimationStep while the snap runs on the
     * FloatTransform receiver.
     */
    suspend fun FloatTransform.snapFling(
        offset: Float,
        velocity: Float,
        onAnimationStep: (delta: Float) -> Unit
    ): SnapResult<T, V>
}
