/*
 * Turns a channel of events into states: each event expands into actions, each action reduces into
 * a flow of states, and the merged states go to a callback. Reducers read the implementer's
 * current state through CurrentStateGetter.
 */
package de.galronia.app.presentation

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.DEFAULT_CONCURRENCY
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.map
import state.MviState
import state.StateAction
import state.StateCollector
import state.StoreFactory

interface UniDirectionalDataFlowProvider<E : StoreFactory<A, S>, A : StateAction<S>, S : MviState> {

    fun getCurrentState(): S

    suspend fun Channel<E>.toStateFlow(
        action: (S) -> Unit
    ) {
        // consumeAsFlow lets the channel be collected only once. Up to DEFAULT_CONCURRENCY flows
        // merge at once, so states from different actions may interleave.
        val states = consumeAsFlow()
                .flatMapMerge(DEFAULT_CONCURRENCY) { event -> event.toActions() }
                .map { action: A ->
                    action.reduce(CurrentStateGetter(this@UniDirectionalDataFlowProvider))
                }
                .flattenMerge(DEFAULT_CONCURRENCY)
        // Suspends until the channel closes and every merged flow has completed.
        beforeCollect(states).collect(StateCollector(action))
    }

    // Hook to adapt the state flow before it is collected.
    fun beforeCollect(flow: Flow<S>): Flow<S> {
        return flow
    }
}
