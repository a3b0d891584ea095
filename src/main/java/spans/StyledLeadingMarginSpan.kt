/*
 * Leading margin span for a marker shape. The margin it reserves is only the part of marker width
 * plus padding that the indent does not already cover. Drawing happens only on the line where the
 * span starts. There the paint takes the span's fill or stroke style and optional alpha, and a
 * MarkerDrawer is built from the packed size and position and then invoked. Afterwards the alpha
 * and paint style are put back.
 */
package spans

import density.DensityScope
import drawing.DisplayInitializer
import drawing.EntryModelVideoToDynamicDataModelVideoMapper
import drawing.InitializedDisplayPredicate
import graphics.MarkerShape

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

import kotlin.math.absoluteValue
import kotlin.math.round
import kotlin.math.roundToInt

internal class StyledLeadingMarginSpan(
    val marker: MarkerShape,
    val markerWidth: Float,
    val markerHeight: Float,
    leftPadding: Float,
    val alpha: Float,
    val paintStyle: EntryModelVideoToDynamicDataModelVideoMapper,
    val colorSpec: DensityScope,
    indentWidth: Float
) : LeadingMarginSpan {

    /**
     * Marker width plus padding, rounded: for example 10 + 4.4 gives 14.
     */
    val leftInset: Int = (markerWidth + leftPadding).roundToInt()

    /**
     * Negative when the indent is narrower than the inset: an indent of 8 with an inset of 14
     * gives -6.
     */
    val indentOffset: Int = indentWidth.roundToInt() - leftInset

    override fun getLeadingMargin(first: Boolean): Int {
        val margin = indentOffset
        // Only a shortfall is reserved: an offset of -6 returns 6, while any offset of zero or
        // more returns 0.
        return if (margin >= 0) 0 else margin.absoluteValue
    }

    override fun drawLeadingMargin(c: Canvas?, p: Paint?, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence?, start: Int, end: Int, first: Boolean, layout: Layout?) {
        if (c == null) return
        val canvas = c
        val centerY = (top + bottom) / 2f
        // The text must be a Spanned, and any other CharSequence makes this cast throw.
        val spanned = text as Spanned
        val markerWidthOffset = x - leftInset
        // Shifts left by the inset and clamps at 0, so x = 10 with an inset of 14 starts at 0
        // rather than -4.
        val newX = if (markerWidthOffset < 0) 0 else markerWidthOffset
        if (spanned.getSpanStart(this) == start && p != null) {
            val originalStyle: Paint.Style = p.style
            when (paintStyle) {
                DisplayInitializer -> p.style = Paint.Style.FILL
                is InitializedDisplayPredicate -> {
                    p.style = Paint.Style.STROKE
                    p.strokeWidth = paintStyle.strokeWidth
                    p.strokeMiter = paintStyle.strokeMiter
                    p.strokeCap = when (paintStyle.strokeCap) {
                        0 -> Paint.Cap.BUTT
                        1 -> Paint.Cap.ROUND
                        2 -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    p.strokeJoin = when (paintStyle.strokeJoin) {
                        0 -> Paint.Join.MITER
                        1 -> Paint.Join.ROUND
                        2 -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    p.pathEffect = paintStyle.pathEffect?.nativePathEffect
                }
            }
            // marker width and height packed as raw float bits: width in the high half, height in the low half
            val size = (markerWidth.toRawBits().toLong() shl 32) or (markerHeight.toRawBits().toLong() and 0xffffffffL)
            val drawMarker = MarkerDrawer(this, size, dir, canvas, p, newX, centerY)
            var previousAlpha: Int? = null
            // A NaN alpha keeps the paint's own alpha. Otherwise 0.5 becomes round(127.5) = 128,
            // and the old alpha is put back after drawing.
            if (!alpha.isNaN()) {
                previousAlpha = p.alpha
                p.alpha = round(alpha * 255f).toInt()
            }
            drawMarker.invoke()
            if (previousAlpha != null) {
                p.alpha = previousAlpha
            }
            // Puts back the style that was read before the switch above.
            p.style = originalStyle
        }
    }
}
