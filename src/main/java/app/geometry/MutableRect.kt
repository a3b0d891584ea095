package app.geometry

import kotlin.math.max
import kotlin.math.min

class MutableRect {

    var left = 0f
    var top = 0f
    var right = 0f
    var bottom = 0f

    /**
     * Each edge is clamped toward the current one, so the rect can only shrink. Starting from all
     * zeros, it stays empty.
     */
    fun set(left: Float, top: Float, right: Float, bottom: Float) {
        this.left = max(left, this.left)
        this.top = max(top, this.top)
        this.right = min(right, this.right)
        this.bottom = min(bottom, this.bottom)
    }

    /**
     * A rect with zero width or zero height counts as empty.
     */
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
