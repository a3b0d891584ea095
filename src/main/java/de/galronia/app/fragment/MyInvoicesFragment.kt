/*
 * Shows the account's invoices on top of BaseOrdersFragment. AccountInvoicesViewModel's invoice
 * items, loading flag and errors are fed to the base class's observers, and refresh refetches. A
 * chosen entry navigates to invoice details by its order id. The screen is tracked on every
 * resume, and the empty state shows a no-open-invoices title with the action button hidden.
 */
package de.galronia.app.fragment

import de.galronia.app.R
import app.tvschedule.ActionMyInvoicesToInvoiceDetail
import app.tvschedule.BaseOrdersFragment
import app.navigation.navigateWithDirections
import messages.WishListSnackbarHelper
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.tracking.screen.TrackScreenViewModel
import de.galronia.app.viewmodel.lifecycle.AccountInvoicesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class MyInvoicesFragment : BaseOrdersFragment() {

    private lateinit var viewModel: AccountInvoicesViewModel

    private val invoicesViewModel: TrackScreenViewModel by viewModel()

    override fun getSubtitle(): String = getString(R.string.title_my_invoices)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check keeps the view model from being fetched again if it is already set.
        // ViewModelProvider(this) scopes it to this fragment.
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(this).get(AccountInvoicesViewModel::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from invoice details tracks the screen again.
        invoicesViewModel.trackScreen(Screen.Invoices)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner detaches the observers when the view is destroyed, so
        // a recreated view does not stack duplicates.
        viewModel.run {
            invoiceItems.observe(viewLifecycleOwner, ordersObserver)
            loading.observe(viewLifecycleOwner, lifecycleCallback)
            error.observe(viewLifecycleOwner, errorObserver)
        }
    }

    override fun showMessage(orderId: String?) {
        // A null id can't build the detail directions, so a generic error snackbar shows instead.
        if (orderId != null) {
            ActionMyInvoicesToInvoiceDetail(orderId).also {
                findNavController().navigateWithDirections(it)
            }
        } else {
            WishListSnackbarHelper.showMessage(R.string.error_something_went_wrong, this)
        }
    }

    override fun showEmptyState() {
        binding?.run {
            titleText.text = getString(R.string.title_you_have_no_open_invoices)
            titleText.visibility = View.VISIBLE
            actionButton.visibility = View.GONE
        }
    }

    override fun refresh() {
        viewModel.fetchInvoices()
    }
}
