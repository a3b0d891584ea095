/*
 * Lists the account's orders and opens the detail screen for a chosen one. A fragment-scoped
 * AccountOrdersViewModel supplies history, loading and error LiveData to observers from
 * BaseOrdersFragment once the view exists. A chosen order arrives in showMessage as its id. This
 * fragment then primes the activity-scoped AccountOrderItemViewModel that MyOrderDetailsFragment
 * reads, and navigates there.
 */
package de.galronia.app.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.tvschedule.BaseOrdersFragment
import de.galronia.app.R
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.tracking.screen.TrackScreenViewModel
import de.galronia.app.viewmodel.lifecycle.AccountOrderItemViewModel
import de.galronia.app.viewmodel.lifecycle.AccountOrdersViewModel
import messages.WishListSnackbarHelper
import app.navigation.navigateWithDirections
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyOrdersFragment : BaseOrdersFragment() {
    lateinit var viewModel: AccountOrdersViewModel
    val trackingViewModelLazy: Lazy<TrackScreenViewModel> = viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::viewModel.isInitialized) {
            viewModel =
                ViewModelProvider(this).get(AccountOrdersViewModel::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        trackingViewModelLazy.value.trackScreen(Screen.Orders)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.orderHistoryList.observe(viewLifecycleOwner, ordersObserver)
        viewModel.loading.observe(viewLifecycleOwner,
            lifecycleCallback)
        viewModel.error.observe(viewLifecycleOwner, errorObserver)
    }


    override fun getSubtitle(): String = getString(R.string.title_my_orders)
    override fun showMessage(message: String?) {
        // The message is matched against orderId. A null orders list or no match gives null, so a
        // snackbar shows instead of navigation.
        val order = viewModel.orders?.firstOrNull { it.orderId == message }
        if (order == null) {
            WishListSnackbarHelper.showMessage(R.string.order_already_in_cart, this)
            return
        }
        // Taking the view model from the activity makes it the same instance the detail fragment
        // receives, so the fetch started here is seen there.
        val orderDetailsViewModel = (activity
            ?.run { ViewModelProvider(this)[AccountOrderItemViewModel::class.java] })
        orderDetailsViewModel?.apply {
            fetchOrderDetails(order.orderId)
            // orderId receives the order number rather than the id, and the detail screen shows it
            // as its subtitle.
            orderId = order.orderNumber
        }
        val action = ActionOnlyNavDirections(R.id.action_myOrdersFragment_to_myOrderDetailsFragment)
        findNavController().navigateWithDirections(action)
    }

    override fun showEmptyState() {
        binding?.apply {
            actionButton.text = getString(R.string.continue_shopping)
            // The button gets its text but stays hidden, so only the no-orders title is visible.
            actionButton.isVisible = false
            titleText.text = getString(R.string.title_you_have_no_orders)
            titleText.isVisible = true
        }
    }

    override fun refresh() {
        if (binding?.titleText?.text == getString(R.string.continue_shopping)) {
            return
        }
        // Results reach the screen through the observers registered in onViewCreated.
        viewModel.fetchOrders()
    }
}
