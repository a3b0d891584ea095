package app.tvschedule

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.ui.widgets.setDrawablesIntrinsic
import de.galronia.app.domain.error.Error

/**
 * Shows the empty state for the two "nothing yet" errors; any other throwable gets the generic
 * error view.
 */
class ErrorObserver(val fragment: BaseOrdersFragment) : Observer<Throwable> {
    override fun onChanged(error: Throwable) {
        when {
            // NoOpenInvoices matches by type and NoOrdersInHistory by equality, so only these two
            // count as empty rather than failed.
            error is Error.Invoice.NoOpenInvoices
                    || error == Error.OrderHistory.NoOrdersInHistory -> {
                fragment.binding?.textTitleEmptyView?.setDrawablesIntrinsic(top = 2131231117)
                fragment.showEmptyState()
            }
            else -> fragment.binding?.run {
                recyclerView.isInvisible = true
                textTitleEmptyView.text = fragment.getString(2132017611)
                textTitleEmptyView.isVisible = true
                btnShopNow.text = fragment.getString(2132018239)
                btnShopNow.isVisible = true
                textTitleEmptyView.setDrawablesIntrinsic(top = 2131231165)
            }
        }
    }
}
