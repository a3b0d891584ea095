/*
 * Rounds a float to one decimal place for display, returning fixed text for NaN and the infinities
 * first. The value is scaled by ten, truncated and bumped up when the dropped fraction reaches
 * 0.5, so 1.26 becomes 12.6, then 12, then 13, and prints as 1.3.
 */
package app.geometry

import kotlin.math.pow

object FloatFormat {
    fun formatFloat(float: Float): String {
        if (float.isNaN()) return "NaN"
        if (float.isInfinite()) return if (float < 0f) "-Infinity" else "Infinity"

        val significantDigits = maxOf(1, 0)
        val multiplier = 10.0.pow(significantDigits).toFloat()
        val scaled = float * multiplier
        var truncated = scaled.toInt()
        if (scaled - truncated >= 0.5f) truncated += 1
        val rounded = truncated / multiplier

        return if (significantDigits > 0) {
            rounded.toString()
        } else {
            rounded.toInt().toString()
        }
    }
}
