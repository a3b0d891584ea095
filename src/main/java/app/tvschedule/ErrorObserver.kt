/*
 * Turns errors from order or invoice loading into screen state for a BaseOrdersFragment. Two
 * "nothing to show" errors get the empty-orders icon and the fragment's empty state. Any other
 * error hides the list and shows a generic message with a try-again button, which the base
 * fragment wires to refresh.
 */
package app.tvschedule

import de.galronia.app.R
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.ui.widgets.setDrawablesIntrinsic
import de.galronia.app.domain.error.Error

class ErrorObserver(val fragment: BaseOrdersFragment) : Observer<Throwable> {
    override fun onChanged(error: Throwable) {
        when {
            // The invoice case matches by type, while the order history case matches by equality
            // with a single value.
            error is Error.Invoice.NoOpenInvoices
                    || error == Error.OrderHistory.NoOrdersInHistory -> {
                fragment.binding?.titleText?.setDrawablesIntrinsic(top = R.drawable.ic_empty_orders)
                fragment.showEmptyState()
            }
            else -> fragment.binding?.run {
                // isInvisible hides the list but keeps its space in the layout while the error
                // text shows.
                itemList.isInvisible = true
                titleText.text = fragment.getString(R.string.error_something_went_wrong)
                titleText.isVisible = true
                actionButton.text = fragment.getString(R.string.button_try_again)
                actionButton.isVisible = true
                titleText.setDrawablesIntrinsic(top = R.drawable.ic_error_general)
            }
        }
    }
}
