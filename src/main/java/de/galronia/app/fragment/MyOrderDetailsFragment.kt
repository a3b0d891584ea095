/*
 * Shows the rows of one account order in a list, with a footer button that opens the order's
 * tracking link in another app. Order state lives in AccountOrderItemViewModel, taken from the
 * activity scope so a screen listing orders can fill it before navigating here. This fragment
 * reads order, orderId, itemsLiveData and isLoading, and asks for rows through fetchListItems. The
 * binding exists only between onCreateView and onDestroyView, so view code goes through binding?
 * and observers use viewLifecycleOwner.
 */
package de.galronia.app.fragment

import adapter.OrderDetailsAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.FragmentMyOrderDetailsBinding
import de.galronia.app.R
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.tracking.screen.TrackScreenViewModel
import de.galronia.app.viewmodel.lifecycle.AccountOrderItemViewModel
import app.ui.decoration2.SpacingItemDecoration
import decoration.TabletItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.ToolbarProvider
import util.isTablet

class MyOrderDetailsFragment : Fragment(), ToolbarProvider {
    override fun getTitleResId() = null
    override fun getToolbar() = binding?.content?.toolbar
    override fun showBackButton() = true

    lateinit var viewModel: AccountOrderItemViewModel
    var binding: FragmentMyOrderDetailsBinding? = null
    val adapterLazy = lazy { OrderDetailsAdapter(this) }
    val trackingViewModelLazy: Lazy<TrackScreenViewModel> = viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The check keeps a view model that was set before onCreate. When attached, the
        // activity-scoped instance is the same object another fragment of that activity already
        // filled, while the fragment-scoped fallback starts empty.
        if (!::viewModel.isInitialized) {
            viewModel = (activity
                ?.run { ViewModelProvider(this)[AccountOrderItemViewModel::class.java] }
                ?: ViewModelProvider(this)[AccountOrderItemViewModel::class.java])
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMyOrderDetailsBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view be collected while the fragment stays on the back
        // stack, and getToolbar then returns null.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        trackingViewModelLazy.value.trackScreen(Screen.OrderDetail)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            rvContent.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = adapterLazy.value
                addItemDecoration(
                    if (isTablet(requireContext())) {
                        TabletItemDecoration()
                    } else {
                        SpacingItemDecoration(0, 1, 0, 240)
                    }
                )
            }
            val footerText = viewModel.order?.trackingUrl
            // The footer hides for a null, empty or whitespace-only link such as " ".
            footer.isGone = footerText.isNullOrBlank()
            button.setOnClickListener {
                // The URL is read again at click time, not from footerText, so a link that loaded
                // after the view was made is still used.
                viewModel.order?.trackingUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
        }

        viewModel.fetchListItems(requireContext())
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { items ->
            adapterLazy.value.submitList(items)
        }
        // The list is hidden while loading. Each time loading turns false, the rows and footer are
        // refreshed again.
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding?.rvContent?.isGone = loading
            // the order fetched after this view was made: its rows
            if (!loading) viewModel.fetchListItems(requireContext())
            if (!loading) binding?.footer?.isGone = viewModel.order?.trackingUrl.isNullOrBlank()
        }
    }

    /**
     * orderId holds whatever the orders screen assigned, which is the order number.
     */
    override fun getSubtitle(): String = getString(R.string.o_number, viewModel.orderId)
}
