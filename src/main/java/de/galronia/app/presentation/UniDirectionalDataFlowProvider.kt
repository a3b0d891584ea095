package de.galronia.app.presentation

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.DEFAULT_CONCURRENCY
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.a_2
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.map
import state.MviState
import state.StateAction
import state.StateCollector
import state.StoreFactory

interface UniDirectionalDataFlowProvider<E : StoreFactory<A, S>, A : StateAction<S>, S : MviState> {

    val currentState: S

    suspend fun toStateFlow(
        channel: Channel<E>,
        action: (S) -> Unit
    ) {
        val states = a_2.i(
            a_2.g(channel)
                .flatMapMerge(DEFAULT_CONCURRENCY) { event -> event.toActions() }
                .map { action: A ->
                    action.reduce(CurrentStateGetter(this))
                }
                .flattenMerge(DEFAULT_CONCURRENCY)
        )
        asFlow(states).collect(StateCollector(action))
    }

    // Hook to adapt the state flow before it is collected.
    suspend fun asFlow(flow: Flow<S>): Flow<S> {
        return flow
    }
}
