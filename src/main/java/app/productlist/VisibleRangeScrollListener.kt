/*
 * Sends the first and last visible positions to onScroll after each scroll event, but only when
 * the list's layout manager is a LinearLayoutManager or a subclass of it, such as
 * GridLayoutManager.
 */
package app.productlist

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VisibleRangeScrollListener(val onScroll: (first: Int, last: Int) -> Unit) :
        RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        (recyclerView.layoutManager as? LinearLayoutManager)?.let { lm ->
            val first = lm.findFirstVisibleItemPosition()
            val last = lm.findLastVisibleItemPosition()
            // NO_POSITION (-1) comes back when nothing is laid out, for example with an empty
            // adapter, so such events are dropped.
            if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
                onScroll(first, last)
            }
        }
    }
}
