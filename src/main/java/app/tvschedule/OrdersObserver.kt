package app.tvschedule

import androidx.core.view.isVisible
import androidx.lifecycle.Observer

class OrdersObserver(private val fragment: BaseOrdersFragment) : Observer<List<Any>> {
    override fun onChanged(ordersOrInvoicesList: List<Any>) {
        // The items are replaced before any views change, and an empty list hands off to
        // showEmptyState.
        fragment.adapter.value.apply {
            items = ordersOrInvoicesList
            notifyDataSetChanged()
        }
        if (ordersOrInvoicesList.isEmpty()) {
            fragment.showEmptyState()
        } else {
            // Once the view is destroyed and binding is null, nothing is toggled.
            fragment.binding?.run {
                textTitleEmptyView.isVisible = false
                btnShopNow.isVisible = false
                recyclerView.isVisible = true
            }
        }
    }
}
