/*
 * Emits one tinted star icon per configured star straight into the caller's layout. Each star gets
 * full, half or empty art by comparing its index with the animated rating. Because
 * animatedRating.value is read during composition, the icons recompose as the animation runs.
 */
package app.ui.compose3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.R.drawable


@Composable
internal fun StarIconsRowContent(
    configuration: RatingBarConfiguration,
    animatedRating: Animatable<Float, AnimationVector1D>,
) {
    repeat(configuration.starCount) {
        // With half steps, rating 2.5 makes indexes 0 and 1 full (1 and 2 are ≤ 2.5) and index 2
        // half (3 > 2.5 but 2 < 2.5). The remaining stars are empty.
        val currentIcon = if (configuration.isHalfStepAllowed) {
            when {

                (it + 1) <= animatedRating.value -> painterResource(drawable.ic_star_full)

                it < animatedRating.value -> painterResource(drawable.ic_star_half)

                else -> painterResource(drawable.ic_star_empty)
            }
        } else {
            // This is the same test as it + 1 <= rating, so a fraction shows nothing: rating 2.5
            // fills indexes 0 and 1 and leaves index 2 empty.
            if (it <= animatedRating.value - 1) {
                painterResource(drawable.ic_star_full)
            } else {
                painterResource(drawable.ic_star_empty)
            }
        }
        TintedIcon(
            modifier = Modifier.size(configuration.starIconSize),
            painter = currentIcon,
            tint = configuration.tint
        )
    }
}
