/*
 * Turns each basket operation result into the list of its items' base SKUs and hands that list to
 * the wrapped collector.
 */
package de.galronia.app.domain.recents.usecase

import app.operation.OperationResult
import de.galronia.app.domain.basket.model.Basket
import kotlinx.coroutines.flow.FlowCollector

internal class BasketBaseSkusCollector(
    private val collector: FlowCollector<List<Long>>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null basket yields an empty SKU list, and a value that is not a success fails this
        // cast.
        val items = (value as OperationResult.Success<Basket?>).data?.items ?: emptyList()

        collector.emit(items.map { it.baseSku })
    }
}
