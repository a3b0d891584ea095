/*
 * Builds the ContentTransform for an AnimatedContent state change, as a function object whose type
 * matches AnimatedContent's transitionSpec. Both flags are fixed at construction and the scope
 * argument is never read, so each call on an instance yields the same pairing.
 */
package app.compose.lambdas3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import app.callbacks2.MultiActionLambda
import app.di.definitions2.ModuleDispatch
import app.transitions.SlideOffsetLambda

class EnterExitTransform(
    private val forward: Boolean,
    private val vertical: Boolean
) : (AnimatedContentTransitionScope<Any?>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Any?>): ContentTransform {
        // When forward is false, vertical is ignored and the content cross-fades.
        return if (forward) {
            // Both branches slide vertically; vertical only swaps which offset functions feed the
            // slides.
            if (vertical) {
                (
                        slideInVertically(initialOffsetY = MultiActionLambda(16)) togetherWith
                                slideOutVertically(targetOffsetY = SlideOffsetLambda(1))
                        )
            } else {
                (
                        slideInVertically(initialOffsetY = ModuleDispatch(4)) togetherWith
                                slideOutVertically(targetOffsetY = MultiActionLambda(16))
                        )
            }
        } else {
            fadeIn() togetherWith fadeOut()
        }
    }
}
