package de.galronia.app.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import state.MviState
import state.StateAction

/**
 * Action that only reads the state for a side effect; perform never emits a new state.
 */
interface SideEffectProvider<S : MviState>: StateAction<S> {
    /**
     * Runs the side effect with access to the current state.
     *
     * @param currentState function that returns the current state
     */
    suspend fun readState(currentState: () -> S)

    /**
     * Performs the side effect; it emits no states.
     *
     * @param getter current state getter
     * @return an empty [Flow]
     */
    override suspend fun perform(getter: () -> S): Flow<S> {
        readState(getter)
        return flowOf()
    }
}
