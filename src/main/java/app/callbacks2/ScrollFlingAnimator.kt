/*
 * Single-method interface that runs a fling from an initial velocity inside a scope, taking a
 * continuation argument.
 */
package app.callbacks2

import androidx.compose.foundation.gestures.`ScrollingLogic$doFlingAnimation$2$a`

fun interface ScrollFlingAnimator {
    fun animateFling(scope: `ScrollingLogic$doFlingAnimation$2$a`, initialVelocity: Float, continuation: Vq.a_2): Any?
}
