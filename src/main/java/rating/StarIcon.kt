/*
 * Draws the filled Material star in the given tint.
 */
package rating

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** One rating star. Used by AccountScreen. */
@Composable
fun StarIcon(modifier: Modifier = Modifier, tint: Color) {
    // A null content description marks the star as decorative, so screen readers skip it.
    Icon(imageVector = Icons.Filled.Star, contentDescription = null, modifier = modifier, tint = tint)
}
