/*
 * Converts each emitted PlacedOrder to a UI model through the view model and forwards it. When the
 * conversion gives null, the value is dropped.
 */
package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.domain.checkout.model.PlacedOrder
import kotlinx.coroutines.flow.FlowCollector

class PlacedOrderUiModelCollector<T> (
    private val collector: FlowCollector<T>,
    private val viewModel: CheckOutConfirmationViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        viewModel.toPlacedOrderUiModel(value as PlacedOrder)?.let {
            collector.emit(it as T)
        }
    }
}
