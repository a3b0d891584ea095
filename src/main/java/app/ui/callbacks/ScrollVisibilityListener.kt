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
        // The views are hidden once the scroll position is at the threshold or below it (a scroll
        // step may jump past it), as the dismissed consent banner; nothing here shows them again.
        if (scrollY > scrollThreshold) return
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
