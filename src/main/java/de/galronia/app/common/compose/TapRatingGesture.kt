/*
 * Handles taps in a pointer-input scope, using a RatingChangeListener built from the offset,
 * configuration and rating as the onTap handler. It keeps suspending until its coroutine is
 * cancelled.
 */
package de.galronia.app.common.compose

import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.compose3.RatingBarConfiguration
import androidx.compose.foundation.gestures.detectTapGestures
import kotlin.Unit

internal class TapRatingGesture(
    private val configuration: RatingBarConfiguration,
    private val onRatingChange: (Float) -> Unit
) {
    suspend fun PointerInputScope.run(rating: MinimumRating, offset: Float) {
        detectTapGestures(
            onTap = RatingChangeListener(offset, configuration, rating, onRatingChange)
        )
    }
}
