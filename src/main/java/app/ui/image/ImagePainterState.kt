/*
 * Groups what is needed to draw a Coil AsyncImagePainter in Compose: description, scaling,
 * alignment, tint, opacity and an enabled flag.
 */
package app.ui.image

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import definitions.Definition

interface ImagePainterState : Definition {
    val contentDescription: String?
    val painter: AsyncImagePainter
    val contentScale: ContentScale
    val alignment: Alignment
    val colorFilter: ColorFilter?
    val alpha: Float
    val isEnabled: Boolean
}
