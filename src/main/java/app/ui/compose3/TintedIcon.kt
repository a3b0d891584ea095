/*
 * Draws an icon with no content description in the given tint; the painter defaults to the
 * ic_rating_star drawable, while tint has no default.
 */
package app.ui.compose3

import de.galronia.app.R
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

@Composable
fun TintedIcon(modifier: Modifier, painter: Painter = painterResource(R.drawable.ic_rating_star), tint: Color) {
    Icon(painter, null, modifier, tint)
}
