/*
 * Keeps a customer's order history as LiveData for a screen: a loading flag, the list of
 * OrderSummaryViewModel items and the last error. Creating the view model starts a fetch at once.
 * applyState then maps each OperationResult onto the given view model's LiveData, and it rebuilds
 * the item list only when a new non-null order list differs from the stored one.
 */
package de.galronia.app.viewmodel.lifecycle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.checkout.OrderSummaryViewModel
import app.operation.OperationResult
import de.galronia.app.domain.order.history.model.Order
import kotlinx.coroutines.launch
import logging.Logger2
import org.koin.core.component.KoinComponent

class AccountOrdersViewModel(
    application: Application
) : AndroidViewModel(application), KoinComponent {

    /**
     * The last order list that was applied. Each Success result is compared with it so unchanged
     * data is skipped.
     */
    var orders: List<Order>? = null

    val orderHistoryList = MutableLiveData<List<OrderSummaryViewModel>>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()

    init {
        fetchOrders()
    }

    fun fetchOrders() {
        // Set before the coroutine starts, so observers see loading right away. A Success or Error
        // handled by applyState clears it again.
        loading.value = true
        viewModelScope.launch {
            fetchOrders(this)
        }

    }


    /**
     * Writes to the view model passed in, not to this one. LiveData value setters must run on the
     * main thread.
     */
    fun applyState(viewModel: AccountOrdersViewModel, operationResult: OperationResult<List<Order>?>) {
        when (operationResult) {
            is OperationResult.Success -> {
                val newOrders = operationResult.data
                viewModel.loading.value = false
                // A null list, or one equal to the current orders, is dropped without touching the
                // orders, so the item view models are rebuilt only when the orders change.
                if (newOrders != null && viewModel.orders != newOrders) {
                    viewModel.orders = newOrders
                    // Builds one OrderSummaryViewModel per order, so three orders give three
                    // items.
                    viewModel.orderHistoryList.value = (viewModel.orders?.map {
                        OrderSummaryViewModel(
                            viewModel.getApplication(),
                            it,
                            true
                        )
                    })
                }
            }
            is OperationResult.Loading -> {
                viewModel.loading.value = true
            }
            is OperationResult.Error -> {
                val throwable = operationResult.error
                viewModel.loading.value = false
                // Every failure is published here. The logging below skips the two errors that
                // just mean there is nothing to show.
                viewModel.error.value = throwable
                if (throwable !is de.galronia.app.domain.error.Error.OrderHistory.NoOrdersInHistory &&
                    throwable !is de.galronia.app.domain.error.Error.Invoice.NoOpenInvoices) {
                    Logger2.e(throwable, "Error fetching order history list")
                }
            }
        }
    }

}
