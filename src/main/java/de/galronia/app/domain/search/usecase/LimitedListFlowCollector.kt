/*
 * Passes each upstream list on to a downstream collector, keeping only its first five items.
 */
package de.galronia.app.domain.search.usecase

import kotlinx.coroutines.flow.FlowCollector

class LimitedListFlowCollector(private val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null or non-list value throws ClassCastException here; lists shorter than five pass
        // through whole.
        val finalList = (value as List<*>).take(5)
        downstream.emit(finalList)
    }
}
