/*
 * Treats NaN, or any magnitude under 0.5, as zero.
 */
package app.callbacks2

object FloatThresholds {
    @JvmField
    val UNIT = 1f

    @JvmField
    val SCALE = 6f

    /**
     * For example, 0.49 counts as zero and -0.5 does not.
     */
    @JvmStatic
    fun isNearZero(value: Float): Boolean = value.isNaN() || kotlin.math.abs(value) < 0.5f
}
