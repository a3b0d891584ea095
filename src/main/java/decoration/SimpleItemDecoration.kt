/*
 * Adds a bottom gap between RecyclerView rows, sized by the adapter type's spacing dimension.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.util.adapter.SimpleItemAdapterType

/** Puts the [type]'s gap below every row but the last. */
class SimpleItemDecoration(private val type: SimpleItemAdapterType) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items, position 4 is the last row; with no adapter the count is 0, so no row
        // counts as last.
        val isLast = position == (parent.adapter?.itemCount ?: 0) - 1
        // A view being removed or not yet bound has NO_POSITION and gets no gap.
        outRect.bottom = if (position == RecyclerView.NO_POSITION || isLast) 0
        else view.resources.getDimensionPixelSize(type.spacing)
    }
}
