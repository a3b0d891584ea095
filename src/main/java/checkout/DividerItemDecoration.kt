/*
 * Reserves space around each item and draws a stroked outline behind every visible child.
 * getItemOffsets gives each item divider_inset on the left and right plus divider_height below it.
 * onDraw outlines each child's bounds within the same horizontal insets, using a paint configured
 * once in init from resources.
 */
package checkout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R

@annotations.Serializer
internal class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val dividerInset: Int
    private val dividerPaint: Paint = Paint()

    init {
        dividerInset = context.resources.getDimensionPixelSize(R.dimen.divider_inset)
        dividerPaint.color = context.getColor(R.color.checkout_silver)
        dividerPaint.strokeWidth =
            context.resources.getDimensionPixelSize(R.dimen.divider_height).toFloat()
        dividerPaint.style = Paint.Style.STROKE
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // The stroke width came from a pixel size, so truncating to Int keeps it whole, e.g. 2f
        // gives 2 pixels.
        val dividerHeight = dividerPaint.strokeWidth.toInt()
        outRect.set(dividerInset, 0, dividerInset, dividerHeight)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val right = parent.width - dividerInset
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val left = dividerInset.toFloat()
            // With STROKE style this outlines the child's top-to-bottom bounds instead of filling
            // them, from dividerInset to parent width minus dividerInset.
            canvas.drawRect(left, child.top.toFloat(), right.toFloat(), child.bottom.toFloat(), dividerPaint)
        }
    }
}
