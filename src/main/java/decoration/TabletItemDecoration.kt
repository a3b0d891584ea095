package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DimensionUtils

/** A tablet's list: rows kept off the screen's sides, with a gap below each. Used by MyOrderDetailsFragment. */
class TabletItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val side = parent.width / 8
        outRect.set(side, 0, side, DimensionUtils.dpToPx(16))
    }
}
