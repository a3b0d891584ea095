/*
 * Wires a RecyclerView in one call: it sets the adapter and layout manager, declares a fixed size,
 * optionally adds one item decoration, and returns the same view for chaining.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import app.ixbero.IxbeRoFragment

interface RecyclerViewConfigurable<VH : RecyclerView.ViewHolder> {
    fun IxbeRoFragment.setupRecyclerView(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<VH>,
        layoutManager: RecyclerView.LayoutManager,
        dividerItemDecoration: RecyclerView.ItemDecoration?
    ): RecyclerView {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        // Declares that adapter content changes do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true)
        if (dividerItemDecoration != null) {
            recyclerView.addItemDecoration(dividerItemDecoration)
        }
        return recyclerView
    }
}
