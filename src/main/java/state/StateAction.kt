package state

import kotlinx.coroutines.flow.Flow

/**
 * An action of a presentation store: turns the current state into the flow of follow-up states.
 * Callers name the step either perform or reduce; each action overrides one of the two.
 */
interface StateAction<S : MviState> {
    suspend fun perform(getState: () -> S): Flow<S> = reduce(getState)

    suspend fun reduce(getState: () -> S): Flow<S> = perform(getState)
}
