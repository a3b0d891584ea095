/*
 * Wraps a SpecialInlinedMap flow so that every collection routes its values through a MapNotNull
 * collector before they reach the caller.
 */
package de.galronia.app.dynamiccontent.viewmodel

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState.Product.Grid.Complete

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMapNotNull(
    private val upstream: SpecialInlinedMap
) : Flow<List<Complete>> {

    override suspend fun collect(
        collector: FlowCollector<List<Complete>>
    ) {
        // A new wrapper is built per collect call, and upstream is collected again each time, so
        // collectors share no state.
        val mapTargetCollector = MapNotNull(downstream = collector)
        upstream.collect(collector = mapTargetCollector)
    }
}
