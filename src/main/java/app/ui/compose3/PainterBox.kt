/*
 * Fills the available space and centers two copies of one painter: a blurred copy tinted with
 * AppColors.shadowBlack is drawn first and the plain copy on top, so the blur shows as a soft
 * shadow around the image.
 */
package app.ui.compose3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun PainterBox(modifier: Modifier, painter: Painter) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Blurred, tinted copy drawn behind the painter
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.blur(3.dp),
            colorFilter = ColorFilter.tint(AppColors.shadowBlack),
        )
        // Declared second so the Box draws it above the shadow.
        Image(
            painter = painter,
            contentDescription = null,
        )
    }
}
