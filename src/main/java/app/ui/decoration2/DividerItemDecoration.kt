/*
 * RecyclerView decoration that sets per-position spacing and strokes a light grey, 1dp outline
 * around most rows. getItemOffsets picks insets by adapter position: the first four rows and the
 * last row have their own cases, and every other row gets 32dp side insets plus a 1dp bottom gap.
 * onDraw skips position 0 and rows whose view type is listed in excludedViewTypes. It draws each
 * remaining outline between the fixed side insets.
 */
package app.ui.decoration2

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DimensionUtils

class DividerItemDecoration : RecyclerView.ItemDecoration() {
    private val dividerPaint = Paint()
    /**
     * Inset from dpToPx(32), used by onDraw for both the left and right edges of the outline.
     */
    private val dividerInset = DimensionUtils.dpToPx(32)

    // View types (layout resource ids) that get no divider
    private val excludedViewTypes: List<Int> = listOf(
        2131558548,
        2131558630,
        2131558548
    )

    init {
        dividerPaint.color = Color.parseColor("#E6E6E6")
        // The 1dp stroke width is converted with the system display metrics rather than the
        // RecyclerView's context.
        dividerPaint.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1.0f,
            Resources.getSystem().displayMetrics
        )
        dividerPaint.style = Paint.Style.STROKE
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The cast throws a ClassCastException if the child's layout params are not
        // RecyclerView.LayoutParams.
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val adapterPosition = layoutParams.bindingAdapterPosition
        // The last-row check compares against the layout state's item count, not the adapter's
        // count.
        val itemCount = state.itemCount

        if (adapterPosition == 0) {
            outRect.set(0, DimensionUtils.dpToPx(4), 0, DimensionUtils.dpToPx(4))
            return
        }

        // Example: position 2 gets 32dp left and right with 4dp top and bottom; position 3 below
        // differs only in its 8dp bottom gap.
        if (adapterPosition in 1..2) {
            outRect.set(
                DimensionUtils.dpToPx(32),
                DimensionUtils.dpToPx(4),
                DimensionUtils.dpToPx(32),
                DimensionUtils.dpToPx(4)
            )
            return
        }

        if (adapterPosition == 3) {
            outRect.set(
                DimensionUtils.dpToPx(32),
                DimensionUtils.dpToPx(4),
                DimensionUtils.dpToPx(32),
                DimensionUtils.dpToPx(8)
            )
            return
        }

        // This check runs after the positional cases, so in a list of four or fewer items the last
        // row keeps its position-based insets; with itemCount 3, position 2 gets 32/4/32/4 instead
        // of this 1dp bottom.
        if (adapterPosition == itemCount - 1) {
            outRect.set(0, 0, 0, DimensionUtils.dpToPx(1))
            return
        }

        // Every remaining row, for example position 5 of 10, gets 32dp sides and a 1dp bottom gap
        // between consecutive outlines.
        outRect.set(DimensionUtils.dpToPx(32), 0, DimensionUtils.dpToPx(32), DimensionUtils.dpToPx(1))
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        val left = dividerInset
        val right = parent.width - dividerInset

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val viewHolder = parent.getChildViewHolder(child)
            // With no adapter, viewType is null, which the list never contains, so the row is
            // still outlined.
            val viewType = adapter?.getItemViewType(viewHolder.bindingAdapterPosition)

            // The rectangle spans the child's full height from top to bottom, so the stroke
            // outlines the row rather than drawing a single line under it.
            if (viewHolder.bindingAdapterPosition > 0 && !excludedViewTypes.contains(viewType)) {
                canvas.drawRect(
                    left.toFloat(),
                    child.top.toFloat(),
                    right.toFloat(),
                    child.bottom.toFloat(),
                    dividerPaint
                )
            }
        }
    }
}
