/*
 * Wraps a provider as a () -> S, reading its current state on each call.
 */
package de.galronia.app.presentation

import state.MviState

class CurrentStateGetter<S : MviState>(private val provider: UniDirectionalDataFlowProvider<*, *, S>) : () -> S {
    override operator fun invoke(): S {
        return provider.getCurrentState()
    }
}
