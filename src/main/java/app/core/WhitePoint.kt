package app.core

/**
 * CIE xy chromaticity coordinates representing a white point.
 *
 * @property x the x chromaticity coordinate of the white point.
 * @property y the y chromaticity coordinate of the white point.
 * @constructor Creates an instance.
 */
data class WhitePoint(
    val x: Float,
    val y: Float
) {
    /**
     * Converts from xy to XYZ with Y set to 1.
     *
     * @return CIE XYZ values for this white point.
     */
    fun toXYZ(): FloatArray {
        // y must be nonzero, or values become infinite or NaN. Example: x=0.3, y=0.3 gives [1, 1,
        // 1.333].
        return floatArrayOf(
            x / y,
            1.0f,
            (1.0f - x - y) / y
        )
    }
}
