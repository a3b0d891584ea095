/*
 * When dim is true, this draws the content and a white rectangle behind it at half opacity.
 * Otherwise it returns the receiver unchanged.
 */
package player.overlay

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import app.theme.AppColors

fun Modifier.dimIf(dim: Boolean): Modifier {
    return if (dim) {
        this.alpha(0.5f).background(
            color = AppColors.white,
            shape = RectangleShape
        )
    } else this
}
