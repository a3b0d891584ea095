/*
 * Draws a coloured background with a delete icon behind a basket row while it is swiped sideways,
 * and removes the item when the swipe completes. ItemTouchHelper calls onChildDraw on every frame
 * of the gesture and onSwiped once the row leaves. The icon bitmap and paint are built once in the
 * constructor and reused across frames.
 */
package app.basket.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R
import de.galronia.app.basket.BasketFragment

/**
 * Zero drag directions plus left and right swipe directions make the row swipe-only.
 */
class SwipeDeleteDecoration(
    context: Context,
    callback: BasketFragment) : ItemTouchHelper.SimpleCallback(0, SWIPE_DIRECTIONS) {

    companion object {
        private const val SWIPE_DIRECTIONS = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
    }

    private val basketFragment = callback
    /**
     * The medium margin is the icon's gap from the row edge, not the icon's size.
     */
    private val iconSize = context.resources.getDimensionPixelSize(R.dimen.medium_margin).toFloat()
    private val backgroundRect = RectF()
    private val backgroundPaint = Paint().apply {
        color = context.getColor(
            R.color.wish_list_action_remove
        )
    }
    /**
     * The drawable is rendered once into a bitmap at its intrinsic size; if it cannot be loaded,
     * the field is null and the swipe draws no background or icon.
     */
    private val deleteIcon: Bitmap? =
        context
            .getDrawable(R.drawable.delete)
            ?.let { drawable ->
                Bitmap.createBitmap(
                        drawable.intrinsicWidth, drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                )
                .also {
                    Canvas(it)
                        .apply {
                            drawable.setBounds(0, 0, width, height)
                            drawable.draw(this)
                        }
                }
            }

    // Rows are never moved.
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    // A swiped row is removed from the basket.
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The adapter position is passed to the fragment exactly as read at swipe time.
        basketFragment.removeBasketItem(viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean) {
        // Drag and idle states fall straight through to the default drawing.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            deleteIcon?.let { icon ->
                val iconTop = viewHolder.itemView.y +
                    (viewHolder.itemView.height / 2 - icon.height / 2)

                // A right swipe (positive dX) puts the icon one margin from the left edge; a left
                // swipe puts it one margin plus its width in from the right edge.
                val iconLeft = if (dX > 0)iconSize
                else viewHolder.itemView.right - icon.width - iconSize
                // The background spans the full row width from x 0, whatever the swipe distance,
                // and is revealed only where the row has moved away.
                backgroundRect.set(
                    0F,
                    viewHolder.itemView.top.toFloat(),
                    viewHolder.itemView.width.toFloat(),
                    viewHolder.itemView.bottom.toFloat()
                )
                c.drawRect(backgroundRect, backgroundPaint)
                c.drawBitmap(icon, iconLeft, iconTop, null)
            }
        }
        // Called after the background so the default drawing of the moved row lands on top of it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
