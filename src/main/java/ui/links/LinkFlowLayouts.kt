/*
 * Wraps a list of views into rows, like a flow layout: each view's width is estimated and the view
 * is added to the current horizontal row until the running width would pass the screen width, then
 * a new row starts. All rows are stacked in one vertical LinearLayout, which is returned.
 */
package ui.links

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.usercentrics.sdk.ui.components.UCTextView

internal fun createFlowLayout(
    context: Context,
    links: ArrayList<*>,
    badgeDividerSizePx: Int,
): LinearLayout {
    val paint = Paint()
    // Wrapping is judged against the full display width from system resources, not the width of
    // any parent.
    val widthPixels = Resources.getSystem().displayMetrics.widthPixels
    val dividerMultiplier = 2
    // Each view costs its width plus twice the divider; with an 8 px divider a 300 px view costs
    // 316 px, so on a 1080 px screen three fit (948) and a fourth (1264) opens a new row.
    val deltaWidth = dividerMultiplier * badgeDividerSizePx

    val flowLayout = LinearLayout(context)
    flowLayout.orientation = LinearLayout.VERTICAL

    var currentLineLayout = LinearLayout(context)
    currentLineLayout.orientation = LinearLayout.HORIZONTAL
    currentLineLayout.layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    )

    var currentLineWidth = 0f
    links.forEach {
        // Every element must be a View, or this cast throws.
        val view = it as View
        // Text views are sized by measuring their text at their own text size, so they need no
        // prior layout pass; other views use whatever measured width they already have.
        val width = when (view) {
            is UCTextView -> {
                paint.textSize = view.textSize
                paint.measureText(view.text.toString())
            }
            else -> view.measuredWidth.toFloat()
        }
        val newCurrentLineWidth = width.plus(deltaWidth)
        if (currentLineWidth + newCurrentLineWidth > widthPixels) {
            flowLayout.addView(currentLineLayout)

            currentLineLayout = LinearLayout(context)
            currentLineLayout.orientation = LinearLayout.HORIZONTAL
            currentLineLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            currentLineWidth = 0f
        }
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        params.marginStart = 0
        // Spacing comes only from the end margin, so the last view in each row also keeps a
        // trailing gap.
        params.marginEnd = badgeDividerSizePx

        currentLineLayout.addView(view, params)
        currentLineWidth += newCurrentLineWidth
    }

    // Add final line layout to parent view, if associated with link views
    if (currentLineLayout.childCount > 0) flowLayout.addView(currentLineLayout)
    return flowLayout
}
