package state

import kotlinx.coroutines.flow.FlowCollector

/** Hands every collected state to [action]. */
class StateCollector<S>(private val action: (S) -> Unit) : FlowCollector<S> {
    override suspend fun emit(value: S) = action(value)
}
