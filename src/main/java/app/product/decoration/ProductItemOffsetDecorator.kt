package app.product.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R

/**
 * The space between the tiles of a horizontal product row: each tile but the first keeps the
 * product tiles' spacing to the one before it. Used by OnAirIxbeRoFragment.
 */
class ProductItemOffsetDecorator : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = parent.resources.getDimensionPixelSize(R.dimen.space_between_product_tiles)
        }
    }
}
