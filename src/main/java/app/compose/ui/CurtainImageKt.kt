/*
 * Draws a full-size curtain: a box filled with the shadow tint, a Coil image over it, and the
 * caller's content aligned to the top start. When the URL is blank, a fixed default curtain image
 * is shown instead, so the curtain is never left empty because of a missing URL.
 */
@file:JvmName("CurtainImageKt")

package app.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.theme.AppColors
import androidx.compose.ui.Alignment

@Composable
fun CurtainImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
)
{
    val clipShape = RectangleShape
    Box(
        modifier =
        modifier
            .then(Modifier.fillMaxSize())
            .background(AppColors.shadowTint, clipShape),
        contentAlignment = Alignment.TopStart
    ) {
        CoilImage(
            if (imageUrl.isBlank()) {
                "https://www.media.example/dpl/files/c/slc/hello/curtains/default_before_curtain.jpeg"
            } else {
                imageUrl
            },
            Modifier.fillMaxSize()
        )
        // The content comes after the image, so it is drawn on top of it.
        content()
    }
}
