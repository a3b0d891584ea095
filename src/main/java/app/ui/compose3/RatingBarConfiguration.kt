/*
 * Settings for a star rating bar: tint, number of stars, icon size, and whether half stars and a
 * zero rating are allowed. The constructor is internal, so only this module creates instances.
 * Equality and hashing are written by hand, so two configurations with equal values compare equal
 * and hash alike.
 */
package app.ui.compose3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Immutable
class RatingBarConfiguration internal constructor(
    val tint: Color,
    val starCount: Int,
    val starIconSize: Dp,
    val isHalfStepAllowed: Boolean,
    val isZeroRatingAllowed: Boolean,
) {
    /**
     * This is not a constructor parameter: every instance takes RatingDefaults.spaceBetweenIcons,
     * yet equals, hashCode and toString still include it.
     */
    val spaceBetweenIcons: Dp = RatingDefaults.spaceBetweenIcons
    override fun toString(): String {
        return "DraggableRatingBarConfiguration(tint=$tint, starCount=$starCount, starIconSize=$starIconSize, spaceBetweenIcons=$spaceBetweenIcons, isHalfStepAllowed=$isHalfStepAllowed, isZeroRatingAllowed=$isZeroRatingAllowed)"
    }

    /**
     * Compares field by field over the same six properties that hashCode combines, which keeps the
     * hashes of equal objects equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is RatingBarConfiguration -> false
            this.tint != other.tint -> false
            this.starCount != other.starCount -> false
            this.starIconSize != other.starIconSize -> false
            this.spaceBetweenIcons != other.spaceBetweenIcons -> false
            this.isHalfStepAllowed != other.isHalfStepAllowed -> false
            this.isZeroRatingAllowed != other.isZeroRatingAllowed -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = tint.hashCode()
        // starCount is added as its own Int value; the multiplications may overflow and wrap,
        // which hashing tolerates.
        result = 31 * result + starCount
        result = 31 * result + starIconSize.hashCode()
        result = 31 * result + spaceBetweenIcons.hashCode()
        result = 31 * result + isHalfStepAllowed.hashCode()
        result = 31 * result + isZeroRatingAllowed.hashCode()
        return result
    }
}
