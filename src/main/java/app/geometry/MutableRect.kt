/*
 * Holds a rectangle as four mutable float edges that start at zero, so a new instance is empty.
 * isEmpty counts zero or negative width or height as empty, for example left 5 with right 5, and
 * toString prints each edge to one decimal place.
 */
package app.geometry

import kotlin.math.max
import kotlin.math.min

class MutableRect {

    var left = 0f
    var top = 0f
    var right = 0f
    var bottom = 0f

    /**
     * Each edge is assigned the given value, so the rect can grow or shrink.
     */
    fun set(left: Float, top: Float, right: Float, bottom: Float) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }

    val isEmpty: Boolean
        get() = left >= right || top >= bottom

    override fun toString(): String {
        return "MutableRect(" +
            "${FloatFormat.formatFloat(left)}" +
            ", ${FloatFormat.formatFloat(top)}" +
            ", ${FloatFormat.formatFloat(right)}" +
            ", ${FloatFormat.formatFloat(bottom)}" +
            ")"
    }
}
