/*
 * Shared base for screens that show orders or invoices in a single list. The binding is created in
 * onCreateView and cleared in onDestroyView. A lazily built adapter is wired into the list.
 * Subclasses attach the two observers to their data: OrdersObserver fills the adapter, and
 * ErrorObserver swaps in error or empty content. Subclasses supply the message, empty state and
 * refresh behaviour, and the action button calls refresh.
 */
package app.tvschedule

import de.galronia.app.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ui.ToolbarProvider
import app.ui.binding.PanelListBinding
import app.ui.binding.PanelListBindingImpl
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.ui.decoration2.SpacingItemDecoration
import app.view.adapter.ClickableItemAdapter

abstract class BaseOrdersFragment : Fragment(), ToolbarProvider {

    /**
     * Null outside the view lifecycle, so every use outside onCreateView goes through a safe call.
     */
    var binding: PanelListBinding? = null

    /**
     * Built on first use and kept for the fragment's whole life, so the same adapter is reused
     * when the view is recreated. Its callback forwards a string to showMessage.
     */
    val adapter: Lazy<ClickableItemAdapter> = lazy {
        ClickableItemAdapter { showMessage(it) }
    }

    /** Shows the progress indicator while the list loads. */
    val lifecycleCallback = Observer<Boolean> { binding?.loadingIndicator?.isVisible = it }
    val errorObserver = ErrorObserver(this)
    val ordersObserver = OrdersObserver(this)

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PanelListBindingImpl.bind(inflater.inflate(R.layout.fragment_my_orders, container, false))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If there is no binding, the view is left unconfigured.
        with(binding ?: return) {
            itemList.apply {
                layoutManager = LinearLayoutManager(context)
                // larger spacing when the context reports a compact layout
                val spacing = if (!util.isTablet(requireContext())) 32 else 16
                addItemDecoration(SpacingItemDecoration(8, spacing, 0, spacing, spacing, spacing, spacing, spacing))
                adapter = this@BaseOrdersFragment.adapter.value
            }
            actionButton.setOnClickListener { refresh() }
        }
    }

    final override fun onDestroyView() {
        // The adapter outlives the view, so it is detached first to stop it referencing the old
        // RecyclerView.
        binding?.itemList?.adapter = null
        super.onDestroyView()
        // The binding is cleared after super so that observers, which use binding?., skip view
        // updates once the view is gone.
        binding = null
    }

    final override fun getTitleResId(): Int? = null
    override fun getSubtitle(): String? = null
    final override fun showBackButton(): Boolean = true
    /**
     * Null whenever the view is not bound.
     */
    final override fun getToolbar(): Toolbar? = binding?.adapter?.toolbar

    abstract fun showMessage(message: String?)
    abstract fun showEmptyState()
    abstract fun refresh()
}
