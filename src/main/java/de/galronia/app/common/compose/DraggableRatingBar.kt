/*
 * Shows a star rating bar that the user can set by tapping or dragging horizontally.
 * DraggableRatingBar keeps an Animatable that eases toward each new rating, and
 * StarIconsRowContent draws the stars from it. StarIconsRow adds tap and drag detectors that turn
 * the pointer's x position into a rating through calculateRating and report it via
 * onRatingChanged. The bar does not store the chosen rating itself, so the caller must pass the
 * reported value back in as rating for the stars to move.
 */
package de.galronia.app.common.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import app.ui.compose3.StarIconsRowContent
import androidx.compose.ui.res.dimensionResource
import de.galronia.app.common.R
import app.ui.compose3.RatingBarConfiguration
import app.ui.compose3.RatingDefaults
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

@Composable
fun DraggableRatingBar(
    modifier: Modifier,
    rating: Float,
    onRatingChanged: (Float) -> Unit,
    configuration: RatingBarConfiguration
) {
    // Created once per composition, so later ratings reach it only through the effect below and
    // the stars show an animated value, not a jump.
    val animatedRating = remember { Animatable(rating) }
    // Keyed on rating, so each new value restarts the effect, cancels any running animation and
    // animates from the currently shown value.
    LaunchedEffect(rating) {
        animatedRating.animateTo(rating)
    }
    StarIconsRow(modifier, onRatingChanged, configuration) {
        StarIconsRowContent(configuration, animatedRating)
    }
}

@Composable
fun DraggableRatingBarWithConfig(
    modifier: Modifier,
    onRatingChanged: (Float) -> Unit,
    rating: Float,
    tint: Color = RatingDefaults.defaultTint,
    starCount: Int = 5,
    starIconSize: Dp = RatingDefaults.starIconSize,
    isHalfStepAllowed: Boolean = false,
    isZeroRatingAllowed: Boolean = false
) {
    // The arguments are positional, so their order must match the RatingBarConfiguration
    // constructor.
    DraggableRatingBar(modifier, rating, onRatingChanged, RatingBarConfiguration(tint, starCount, starIconSize, isHalfStepAllowed, isZeroRatingAllowed))
}

@Composable
fun StarIconsRow(modifier: Modifier, onRatingChanged: (Float) -> Unit, configuration: RatingBarConfiguration, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = modifier.padding(vertical = dimensionResource(id = R.dimen.padding_small)).pointerInput(Unit) {
            // With Unit as key this block is not restarted when configuration changes, so
            // minimumRating and starWidth keep the values computed when it started.
            val minimumRating = MinimumRating.of(configuration)
            // Width of a single star in pixels
            val starWidth = size.width.toFloat() / configuration.starCount
            // Suspends while taps are detected.
            detectTapGestures(onTap = { offset ->
                onRatingChanged(calculateRating(offset, starWidth, configuration, minimumRating))
            })
        }.pointerInput(Unit) {
            val minimumRating = MinimumRating.of(configuration)
            val starWidth = size.width.toFloat() / configuration.starCount
            // This reports a rating on every drag movement, so the caller gets a stream of values
            // while the finger moves.
            detectHorizontalDragGestures { change, _ ->
                // The change is consumed first so other gesture handlers do not also act on it.
                change.consume()
                onRatingChanged(calculateRating(change.position, starWidth, configuration, minimumRating))
            }
        },
        horizontalArrangement = Arrangement.spacedBy(configuration.spaceBetweenIcons),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

// Maps the pointer's x position to a rating within the allowed range.
fun calculateRating(position: Offset, rating: Float, configuration: RatingBarConfiguration, minimumRating: MinimumRating): Float {
    // Callers pass the star width as the second parameter. For example, x = 130 with width 50
    // gives 2.6, which is then clamped between the minimum and starCount.
    val partialRating = (position.x / rating).coerceIn(minimumRating.value, configuration.starCount.toFloat())
    // With isHalfStepAllowed set, the value is rounded to hundredths (2.637 becomes 2.64);
    // otherwise it is rounded to whole stars (2.6 becomes 3.0).
    return if (configuration.isHalfStepAllowed) (partialRating * 100).roundToInt() / 100F else partialRating.roundToInt().toFloat()
}
