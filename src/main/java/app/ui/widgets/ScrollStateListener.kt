/*
 * Forwards each RecyclerView scroll state change, such as idle or dragging, to the callback.
 */
package app.ui.widgets

import androidx.recyclerview.widget.RecyclerView

class ScrollStateListener(private val callback: (Int) -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        callback.invoke(newState)
    }
}
