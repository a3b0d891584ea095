package app.ui.callbacks

import android.view.View
import app.ui.binding.OrderListBinding

class ScrollVisibilityListener(
    private val scrollThreshold: Int,
    private val binding: OrderListBinding
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Only an exact match hides the views. A scroll step that jumps past the threshold does
        // nothing, and nothing here shows them again.
        if (scrollY != scrollThreshold) return
        with(binding) {
            footerBar.root.apply {
                visibility = View.GONE
            }
            summaryCard.root.apply {
                visibility = View.GONE
            }
        }
    }
}
