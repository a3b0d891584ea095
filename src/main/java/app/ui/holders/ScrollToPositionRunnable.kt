/*
 * Wraps a scroll of the given RecyclerView to a fixed position in a Runnable, so the scroll can be
 * posted and run later.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionRunnable(
    val recyclerView: RecyclerView,
    val position: Int,
) : Runnable {
    override fun run() {
        recyclerView.scrollToPosition(position)
    }
}
