package de.galronia.app.data.recents

import de.galronia.app.data.recents.model.RecentProductEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted list of recent product entities to their base SKUs
internal class RecentProductsFlowAdapter(
    private val originalFlow: Flow<List<RecentProductEntity>>
) : Flow<List<Long>> {
    override suspend fun collect(collector: FlowCollector<List<Long>>) {
        // Emits one list per upstream list, keeping order and size; an empty list emits an empty
        // list.
        originalFlow.collect { entities ->
            collector.emit(entities.map { entity ->
                entity.baseSku
            })
        }
    }
}

// Passes on only the wish list items of the given type
internal class WishListItemsInstanceFlow<V>(
    private val originalFlow: Flow<*>,
    private val type: Class<V>,
) : Flow<V> {
    override suspend fun collect(collector: FlowCollector<V>) {
        originalFlow.collect { value ->
            if (type.isInstance(value)) {
                // Values of other types, and null, are skipped instead of failing the cast.
                collector.emit(type.cast(value))
            }
        }
    }
}
