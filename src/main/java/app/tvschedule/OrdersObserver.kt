/*
 * Puts each new list into the fragment's shared adapter. It then shows either the empty state, or
 * the list with the title and action button hidden.
 */
package app.tvschedule

import androidx.core.view.isVisible
import androidx.lifecycle.Observer

class OrdersObserver(private val fragment: BaseOrdersFragment) : Observer<List<Any>> {
    override fun onChanged(ordersOrInvoicesList: List<Any>) {
        fragment.adapter.value.apply {
            @Suppress("UNCHECKED_CAST")
            items = ordersOrInvoicesList as List<app.checkout.OrderSummaryViewModel>
            notifyDataSetChanged()
        }
        if (ordersOrInvoicesList.isEmpty()) {
            fragment.showEmptyState()
        } else {
            fragment.binding?.run {
                titleText.isVisible = false
                actionButton.isVisible = false
                itemList.isVisible = true
            }
        }
    }
}
