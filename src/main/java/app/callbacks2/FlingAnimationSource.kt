/*
 * Implements animateFling by delegating to flingWithCallback with a fixed onSnap, so implementers
 * supply only flingWithCallback.
 */
package app.callbacks2

import androidx.compose.foundation.gestures.`ScrollingLogic$doFlingAnimation$2$a`

/**
 * Fling animator whose [animateFling] runs [flingWithCallback] with the shared
 * [Actions.instance] callback.
 */
interface FlingAnimationSource : ScrollFlingAnimator {

    override suspend fun animateFling(
        receiver: `ScrollingLogic$doFlingAnimation$2$a`,
        initialVelocity: Float,
    ): Any? {
        // Actions.instance is ExternalTextureCallable kind 0, which ignores its argument and
        // returns Unit.
        return flingWithCallback(receiver, initialVelocity, Actions.instance)
    }

    suspend fun flingWithCallback(
        receiver: ScrollFlingState,
        initialVelocity: Float,
        onSnap: Function1<Float, Any?>,
    ): Any?
}
