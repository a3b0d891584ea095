package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.login.model.Session
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Inlined `map` as a class, mapping the session flow to the customer id of the current user
 */
class StreamsFeedViewModelSpecialInlinedMap1(private val source: Flow<Session?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect {
            // A null session emits null instead of being filtered out, so collectors still see it.
            collector.emit(it?.customerId)
        }
    }
}
