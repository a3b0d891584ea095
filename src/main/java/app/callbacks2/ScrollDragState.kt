package app.callbacks2

import androidx.compose.foundation.gestures.Orientation

/**
 * Accumulates pointer movement since a drag started and reports the part of
 * the movement beyond a threshold once it is crossed.
 */
class ScrollDragState(
    @JvmField var offset: Long,
    @JvmField val orientation: Orientation?,
) {
    /**
     * Adds the movement of [event] to [offset].
     *
     * - While the accumulated distance (the main-axis part when [orientation]
     *   is set) is below [viewConfiguration], returns the packed NaN offset.
     * - Otherwise, with no [orientation], returns [offset] shortened by
     *   [viewConfiguration] along its own direction; with an [orientation],
     *   returns [offset] with its main-axis part moved [viewConfiguration]
     *   towards zero and the cross-axis part unchanged.
     */
    fun updateOffsetWithLimit(event: P0.r_2, viewConfiguration: Float): Long {
        val delta = B0.e_2.f(event.c, event.g)
        val grown = B0.e_2.g(offset, delta)
        // The offset keeps growing below the threshold too, so small moves add up across events.
        offset = grown
        // With an orientation only the absolute main-axis part is compared, so cross-axis movement
        // never reaches the threshold.
        val mainAxis = if (orientation == null) {
            B0.e_2.c(grown)
        } else {
            kotlin.math.abs(mainAxisValue(grown))
        }
        // Both halves carry the NaN bit pattern.
        if (!(mainAxis >= viewConfiguration)) return 9205357640488583168L
        return if (orientation == null) {
            val len = B0.e_2.c(offset)
            // Each half is divided by the length to form a unit vector. For example, offset (6, 8)
            // with length 10 gives (0.6, 0.8).
            val nx = java.lang.Float.intBitsToFloat((offset shr 32).toInt()) / len
            val ny = java.lang.Float.intBitsToFloat((offset and 0xFFFFFFFFL).toInt()) / len
            val snappedX = java.lang.Float.floatToRawIntBits(nx).toLong()
            val snappedY = java.lang.Float.floatToRawIntBits(ny).toLong()
            val unit = (snappedX shl 32) or (snappedY and 0xFFFFFFFFL)
            // With threshold 4, offset (6, 8) becomes (6, 8) minus (2.4, 3.2), which is (3.6,
            // 4.8).
            B0.e_2.f(offset, B0.e_2.h(unit, viewConfiguration))
        } else {
            // signum keeps the sign. A main value of -10 with threshold 4 gives -6.
            val signedMain = mainAxisValue(offset) - Math.signum(mainAxisValue(offset)) * viewConfiguration
            // This is the cross-axis half: the low bits for Horizontal, the high bits otherwise.
            val offAxisX = java.lang.Float.intBitsToFloat(
                (if (orientation == Orientation.Horizontal) offset else offset shr 32).toInt()
            )
            // Keep the cross-axis component untouched and only move the main axis.
            val u = if (orientation == Orientation.Horizontal) {
                (java.lang.Float.floatToRawIntBits(signedMain).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(offAxisX).toLong() and 0xFFFFFFFFL)
            } else {
                (java.lang.Float.floatToRawIntBits(offAxisX).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(signedMain).toLong() and 0xFFFFFFFFL)
            }
            u
        }
    }

    /** The x half of [packed] for [Orientation.Horizontal], otherwise the y half. */
    fun mainAxisValue(packed: Long): Float = java.lang.Float.intBitsToFloat(
        (if (orientation == Orientation.Horizontal) packed shr 32 else packed and 0xFFFFFFFFL).toInt()
    )
}
