/*
 * The nested-scroll values arrive as Longs that pack two Float bit patterns, with the horizontal
 * one in the upper 32 bits and the vertical one in the lower 32 bits. For source 1, n1 clamps the
 * value on the pager's axis to a range derived from l() and hands it to pagerState.k.e. It returns
 * the negated result on that axis and the other axis's available value unchanged. s0 only inspects
 * source 2, and v0 wraps an s1.r_2 built from available and the orientation.
 */
package app.pager

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.pager.PagerState
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.sign

/**
 * Nested scroll connection for a pager: keeps a drag within the bounds of the current page and
 * cancels the scroll when a post scroll of source 2 still has delta along the pager's orientation.
 */
class PagerNestedScrollConnection(
    val pagerState: PagerState,
    val orientation: Orientation
) : O0.a_2 {
    override fun n1(available: Long, source: Int): Long {
        if (source == 1 &&
            abs(pagerState.l()) > 1e-6 // if state is settled it just returns
        ) {
            // For example, with o() 100, l() 0.3 and m().h() plus m().j() equal to 50, scrollRange
            // is 30 and targetRange is 30 - 50 = -20.
            val scrollRange = pagerState.o() * pagerState.l()
            val targetRange = scrollRange + (
                pagerState.m().h() +
                    pagerState.m().j()
                ) * -sign(pagerState.l())

            val lowerBound: Float
            val topBound: Float
            // The sign of l() decides which end is lower, so the pair is ordered whenever h() plus
            // j() is not negative. A reversed pair would make coerceIn throw
            // IllegalArgumentException. In the example, l() is positive, so the bounds are [-20,
            // 30].
            if (pagerState.l() > 0) {
                lowerBound = targetRange
                topBound = scrollRange
            } else {
                lowerBound = scrollRange
                topBound = targetRange
            }
            // Only the half of available on the pager's axis is clamped: the upper bits for
            // Horizontal, the lower bits otherwise.
            val availableToLeft = if (orientation == Orientation.Horizontal) {
                available shr 32
            } else {
                available and 0xFFFFFFFFL
            }

            // Keep the drag within the bounds of the current page.
            val deltaFromScrollPosition =
                -java.lang.Float.intBitsToFloat(availableToLeft.toInt()).coerceIn(
                    minimumValue = lowerBound,
                    maximumValue = topBound
                )

            // Continuing the example, an axis value of 45 clamps to 30 and is negated to -30
            // before going to pagerState.k.e. The result of that call is negated again.
            val returnValue = -pagerState.k.e(deltaFromScrollPosition)

            val horizontalValue = if (orientation == Orientation.Horizontal) {
                returnValue
            } else {
                java.lang.Float.intBitsToFloat((available shr 32).toInt())
            }
            val verticalValue = if (orientation == Orientation.Vertical) {
                returnValue
            } else {
                java.lang.Float.intBitsToFloat((available and 0xFFFFFFFFL).toInt())
            }

            // The low half is masked because toLong sign-extends the vertical Float's bits.
            // Without the mask, a negative vertical value would overwrite the horizontal half.
            return (
                (java.lang.Float.floatToRawIntBits(horizontalValue).toLong() shl 32) or
                    (
                        java
                            .lang
                            .Float
                            .floatToRawIntBits(verticalValue)
                            .toLong() and
                            0xFFFFFFFFL
                        )
                )
        }
        // 0L decodes as 0f on both axes.
        return 0L
    }

    override fun s0(source: Int, consumed: Long, available: Long): Long {
        if (source == 2) {
            // Any remaining delta along the pager's orientation cancels the scroll.
            val availableVelocity = if (orientation == Orientation.Horizontal) {
                java.lang.Float.intBitsToFloat((available shr 32).toInt())
            } else {
                java.lang.Float.intBitsToFloat((available and 0xFFFFFFFFL).toInt())
            }
            // Because this is an IEEE comparison, -0f equals 0f and does not throw. Any other
            // nonzero value, of either sign, does throw.
            if (availableVelocity != 0f) throw CancellationException("Scroll cancelled")
        }
        return 0L
    }

    /**
     * s1.r_2.a is always given zeros and the full available value. Only the third argument
     * changes: 2 for Vertical, 1 otherwise.
     */
    override suspend fun v0(consumed: Long, available: Long): s1.r_2 {
        return s1.r_2(
            if (orientation == Orientation.Vertical) {
                s1.r_2.a(0f, 0f, 2, available)
            } else {
                s1.r_2.a(0f, 0f, 1, available)
            }
        )
    }
}
