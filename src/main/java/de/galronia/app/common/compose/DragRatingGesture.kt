/*
 * Keeps the rating configuration and change callback. Inside a pointer-input scope, it hands the
 * scope and a RatingValueChangeAction, built from the offset, configuration and rating, to f_2.e.
 */
package de.galronia.app.common.compose

import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.compose3.RatingBarConfiguration
import androidx.compose.foundation.gestures.f_2
import kotlin.Unit

internal class DragRatingGesture(
    private val configuration: RatingBarConfiguration,
    private val onRatingChange: (Float) -> Unit
) {
    suspend fun PointerInputScope.run(rating: MinimumRating, offset: Float) {
        f_2.e(
            this,
            RatingValueChangeAction(offset, configuration, rating, onRatingChange)
        )
    }
}
