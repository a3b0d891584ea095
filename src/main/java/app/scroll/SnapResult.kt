package app.scroll

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector

/**
 * The result of a snapping animation: an optional offset and the animation state the animation
 * ended with.
 *
 * @see SnapFlingBehavior
 */
class SnapResult<T, V : AnimationVector>(
    val targetOffset: Float?,
    val animationState: AnimationState<T, V>,
)
