package app.product.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Decoration for a [GridLayoutManager] that gives every item the same horizontal edge offset,
 * computed once from the layout's span count and then cached.
 *
 * @property topOffset top offset for the item
 */
class ProductGridSpacingDecoration(
    val spanCount: Int,
    val spacing: Int,
    val topOffset: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Set on the first call and never reset, so later span count changes keep the first value.
     */
    var cachedEdgeOffset: Int? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val maxSpanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: return
        // Integer division: grid span 2, spanCount 10, spacing 100 gives (100 - 20) / 2 / 2 = 20.
        val edgeOffset = cachedEdgeOffset ?: if (maxSpanCount * spanCount >= spacing) {
            0
        } else {
            (spacing - (maxSpanCount * spanCount)) / maxSpanCount / 2
        }.also { edgeOffset ->
            cachedEdgeOffset = edgeOffset
        }

        // The existing bottom offset is left as it is.
        outRect.set(edgeOffset, topOffset, edgeOffset, outRect.bottom)
    }
}
