package app.ixbero

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells [onVisibleRange] the first and last tile on screen after each scroll (and after each
 * layout, which RecyclerView reports as a scroll of 0), and whether the list runs horizontally.
 * Used by IxbeRoFragment.
 */
class TrackingScrollListener(
    private val onVisibleRange: (first: Int, last: Int, horizontal: Boolean) -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
            onVisibleRange(first, last, layoutManager.orientation == RecyclerView.HORIZONTAL)
        }
    }
}
