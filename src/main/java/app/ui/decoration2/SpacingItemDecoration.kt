/*
 * Item decoration that applies configurable spacing around each RecyclerView row, with separate
 * values for the first and last item. Every spacing value passes through DimensionUtils.dpToPx
 * when offsets are computed, so callers supply unconverted values.
 */
package app.ui.decoration2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DimensionUtils

class SpacingItemDecoration(
    private val topSpacing: Int,
    private val leftSpacing: Int,
    private val bottomSpacing: Int,
    private val rightSpacing: Int,
    private val firstItemLeftSpacing: Int,
    private val lastItemRightSpacing: Int,
    private val firstItemTopSpacing: Int,
    private val lastItemBottomSpacing: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Shorthand with no left spacing. The first item's top reuses topSpacing, the last item's
     * bottom reuses bottomSpacing, and only the last item's right spacing can differ, defaulting
     * to 0.
     */
    constructor(
        topSpacing: Int,
        bottomSpacing: Int,
        rightSpacing: Int,
        lastItemRightSpacing: Int = 0
    ) : this(topSpacing, 0, bottomSpacing, rightSpacing, 0, lastItemRightSpacing, topSpacing, bottomSpacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parent.getChildViewHolder(view).bindingAdapterPosition
        val adapter = parent.adapter
        var top = DimensionUtils.dpToPx(topSpacing)
        var bottom = DimensionUtils.dpToPx(bottomSpacing)
        var left = DimensionUtils.dpToPx(leftSpacing)
        var right = DimensionUtils.dpToPx(rightSpacing)

        if (adapterPosition == 0) {
            left = DimensionUtils.dpToPx(firstItemLeftSpacing)
            top = DimensionUtils.dpToPx(firstItemTopSpacing)
        }

        // The first and last checks are independent, so a single-item list receives both
        // overrides. Example: the shorthand (8, 8, 16) gives a lone item left 0, top 8, right 0
        // and bottom 8 before conversion.
        if (adapter != null && adapterPosition == adapter.itemCount - 1) {
            right = DimensionUtils.dpToPx(lastItemRightSpacing)
            bottom = DimensionUtils.dpToPx(lastItemBottomSpacing)
        }

        outRect.set(left, top, right, bottom)
    }
}
