/*
 * Gives each RecyclerView item offsets from the adapter type's dimension resources, with separate
 * values for first and last items, and fills each item's decorated area with the divider color
 * when one is set. getItemOffsets picks four dimensions per position; onDraw resolves the color
 * and calls drawDivider.
 */
package app.ui.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import logging.Logger2
import de.galronia.app.util.adapter.SimpleItemAdapterType

/**
 * Item decoration that takes its offsets from [SimpleItemAdapterType] dimensions
 * and fills the item bounds with its divider color.
 */
class ColoredDividerDecoration(
    private val adapterType: SimpleItemAdapterType
) : RecyclerView.ItemDecoration() {

    /**
     * Reused across draws; onDraw sets its color from the resource each time it draws.
     */
    private val dividerPaint = Paint()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val viewHolder = parent.getChildViewHolder(view)
        val adapter = parent.adapter
        // A position of -1, as an unbound holder reports, skips both first-item branches.
        val itemPosition: Int = viewHolder.bindingAdapterPosition
        val resources = view.resources

        val outRctResources: List<Int> = when {
            // A single item is both first and last, so this branch must stay ahead of the two
            // below; it takes first-item left and top with last-item right and bottom.
            itemPosition == 0 && adapter != null && itemPosition == (adapter.itemCount - 1) ->
                listOf(
                    resources.getDimensionPixelSize(adapterType.firstItemLeftOffset), // left
                    resources.getDimensionPixelSize(adapterType.firstItemTopOffset), // top
                    resources.getDimensionPixelSize(adapterType.lastItemRightOffset), // right
                    resources.getDimensionPixelSize(adapterType.lastItemBottomOffset)
                ) // bottom
            itemPosition == 0 ->
                listOf(
                    resources.getDimensionPixelSize(adapterType.firstItemLeftOffset), // left
                    resources.getDimensionPixelSize(adapterType.firstItemTopOffset), // top
                    resources.getDimensionPixelSize(adapterType.itemRightOffset), // right
                    resources.getDimensionPixelSize(adapterType.itemBottomOffset)
                ) // bottom
            // Example: with five items, position 4 lands here and gets plain left and top with
            // last-item right and bottom; a null adapter skips this branch.
            adapter != null && itemPosition == (adapter.itemCount - 1) ->
                listOf(
                    resources.getDimensionPixelSize(adapterType.itemLeftOffset), // left
                    resources.getDimensionPixelSize(adapterType.itemTopOffset), // top
                    resources.getDimensionPixelSize(adapterType.lastItemRightOffset), // right
                    resources.getDimensionPixelSize(adapterType.lastItemBottomOffset)
                ) // bottom
            else ->
                listOf(
                    resources.getDimensionPixelSize(adapterType.itemLeftOffset), // left
                    resources.getDimensionPixelSize(adapterType.itemTopOffset), // top
                    resources.getDimensionPixelSize(adapterType.itemRightOffset), // right
                    resources.getDimensionPixelSize(adapterType.itemBottomOffset)
                ) // bottom
        }

        // Dimensions are taken in the following order: left, top, right, bottom
        outRect.set(outRctResources[0], outRctResources[1], outRctResources[2], outRctResources[3])
    }

    /**
     * Item decorations draw before the children, so the fill sits behind the item views.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn without a divider color or layout manager, and a failure such as a
        // missing color resource is logged rather than stopping the draw pass.
        if (adapterType.dividerColor != null && parent.layoutManager != null) {
            try {
                dividerPaint.color = parent.context.getColor(adapterType.dividerColor!!)
                drawDivider(parent, canvas)
            } catch (throwable: Throwable) {
                Logger2.e(throwable, "There was an error drawing the colored divider for $adapterType")
            }
        }
    }

    fun drawDivider(view: RecyclerView, canvas: Canvas) {
        val left: Int
        val right: Int
        // clipToPadding sets the horizontal span: when true, drawing is clipped to the padded area
        // between the side paddings; when false, the fill spans the full width.
        val parentHasPadding = view.clipToPadding
        if (parentHasPadding) {
            left = view.paddingLeft
            right = view.width - view.paddingRight
            val paddingTop = view.paddingTop
            val paddingBottom = view.height - view.paddingBottom
            canvas.clipRect(left, paddingTop, right, paddingBottom)
        } else {
            left = 0
            right = view.width
        }

        val childCount = view.childCount
        val offsetRect = Rect()
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            // The decorated bounds include margins and the offsets set in getItemOffsets, so each
            // rectangle covers the item plus its spacing.
            view.getDecoratedBoundsWithMargins(child, offsetRect)
            val viewBottomPosition = offsetRect.bottom
            canvas.drawRect(
                left.toFloat(), offsetRect.top.toFloat(),
                right.toFloat(), viewBottomPosition.toFloat(), dividerPaint
            )
        }
    }
}
