/*
 * Routes view clicks to one of six behaviours chosen by kind, each casting target and payload to
 * the types that behaviour needs. Kind 0 reports an order id from a ClickableItemAdapter row, 1
 * runs a snackbar action and then dismisses it, 2 submits an order id for verification, 3 and 4
 * pass a selection value or a link id to a callback, and every other kind binds a live TV tabbed
 * pager. If the argument types do not match the kind, the click fails with a ClassCastException.
 */
package app.view.adapter

import android.view.View
import app.selection.SelectionItem
import app.ui.binding.TabbedPagerBinding
import app.ui.content.ContentLink
import app.ui.holder.BindingViewHolder
import app.ui.widgets.ClickDispatcher
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import de.galronia.app.checkout.old.OrderSummaryFragment
import de.galronia.app.livetv.LiveTvFragment
import de.galronia.app.util.extension.widget.hideSoftInputForFragment

// Shared click listener; kind selects how target and payload are handled.
class ClickHandler(val kind: Int, val target: Any?, val payload: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val h = target as BindingViewHolder<*>
                val adapter = payload as ClickableItemAdapter
                // Read at click time, so it reflects moves since binding; the range check drops
                // NO_POSITION (-1) and stale indices.
                val position = h.adapterPosition
                if (position in adapter.items.indices) {
                    val item = adapter.items[position]
                    item.orderId?.let { adapter.onClickListener(it) }
                }
            }
            1 -> {
                val snack = target as Snackbar
                val disp = payload as ClickDispatcher
                disp.onClick(v)
                // The snackbar is dismissed with the action event only after the dispatcher has
                // handled the click.
                snack.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION)
            }
            2 -> {
                val layout = target as TextInputLayout
                val f = payload as OrderSummaryFragment
                layout.editText?.let { it.text?.clear() }
                f.hideSoftInputForFragment()
                f.orderSummaryViewModel.savedOrderId = f.binding?.inputContainer?.inputLayout?.editText?.text?.toString()
                f.checkoutViewModel.verifyOrder(f.orderSummaryViewModel.savedOrderId)
            }
            3 -> {
                val cb = target as (String) -> Unit
                val item = payload as SelectionItem
                cb.invoke(item.value)
            }
            4 -> {
                // The callback is nullable, so a null target makes the click a no-op.
                val cb = target as ((String) -> Unit)?
                val item = payload as ContentLink
                cb?.invoke(item.id)
            }
            else -> {
                val f = target as LiveTvFragment
                val binding = payload as TabbedPagerBinding
                f.bindTabbedPager(binding)
            }
        }
    }
}
