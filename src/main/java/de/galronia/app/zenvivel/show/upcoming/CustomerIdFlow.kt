/*
 * Maps each upstream session to its customer id, emitting null whenever the session itself is
 * null.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.domain.login.model.Session
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CustomerIdFlow(private val sessionFlow: Flow<Session?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        sessionFlow.collect { value -> collector.emit(value?.customerId) }
    }
}
