/*
 * Wraps a transition as a zero-argument function that returns a value read from it, typed as T.
 */
package feed.compose

import androidx.compose.animation.core.Transition

class TransitionValueProvider<S, T>(
    private val transition: Transition<S>
) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = transition.f() as T
}
