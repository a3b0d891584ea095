/*
 * Adapts a drag callback to Compose pointer input: each run derives the lowest allowed rating and
 * the per-star pixel width from the rating bar configuration and passes both, with the scope, to
 * onDrag.
 */
package de.galronia.app.common.compose

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.compose3.RatingBarConfiguration

typealias OnDrag = suspend (PointerInputScope, MinimumRating, Float) -> Unit

internal class RatingSliderDragHandler(private val state: RatingBarConfiguration, private val onDrag: OnDrag) :
    PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Zero takes precedence over half steps; ONE applies only when neither is allowed.
        val minimumRating = when {
            state.isZeroRatingAllowed -> MinimumRating.ZERO
            state.isHalfStepAllowed -> MinimumRating.HALF
            else -> MinimumRating.ONE
        }
        // Width of a single star in pixels
        val ratingPerPixel = size.width.toFloat() / state.starCount
        onDrag(this, minimumRating, ratingPerPixel)
    }
}
