/*
 * Maps a rating bar configuration to the lowest rating it can report.
 */
package de.galronia.app.common.compose

import app.ui.compose3.RatingBarConfiguration

/** The lowest rating the rating bar reports. */
enum class MinimumRating(val value: Float) {
    ZERO(0f),
    HALF(0.5f),
    ONE(1f);

    companion object {
        fun of(configuration: RatingBarConfiguration): MinimumRating = when {
            // Checked first, so a configuration that allows both zero and half steps gives ZERO,
            // not HALF.
            configuration.isZeroRatingAllowed -> ZERO
            configuration.isHalfStepAllowed -> HALF
            else -> ONE
        }
    }
}
