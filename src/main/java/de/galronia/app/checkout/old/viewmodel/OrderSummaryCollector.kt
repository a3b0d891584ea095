/*
 * Copies each OrderSummary from the flow into a CheckoutViewModel's fields, then launches
 * overwriteValues on that model's main dispatcher. emit does not wait for the launched job, so the
 * fields are already set when overwriteValues runs.
 */
package de.galronia.app.checkout.old.viewmodel

import androidx.lifecycle.viewModelScope
import de.galronia.app.checkout.viewmodel.CheckoutViewModel
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.common.model.CheckoutItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class OrderSummaryCollector<T>(private val viewModel: CheckoutViewModel) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val orderSummary = value as OrderSummary
        viewModel.paymentMethod = orderSummary.selectedPaymentMethod
        viewModel.deliveryAddress = orderSummary.deliveryAddress
        viewModel.invoiceAddress = orderSummary.invoiceAddress
        viewModel.installmentPlans = orderSummary.installmentPlans
        val items: List<CheckoutItem.Order> = orderSummary.items
        // Lists are compared by element equality, so a new but equal list leaves the existing
        // instance in place.
        if (viewModel.orderItems != items) {
            viewModel.orderItems = items
        }
        // The job belongs to viewModelScope, so it is cancelled along with the view model.
        viewModel.viewModelScope.launch(viewModel.mainDispatcher) {
            viewModel.overwriteValues(
                summary = orderSummary
            )
        }
    }
}
