package app.compose.bridge

import androidx.compose.ui.graphics.Color
import app.theme.AppColors

/**
 * Sealed, so Light and Dark are the only themes, each fixing both colours.
 */
sealed class ProductTheme(
    open val background: Color,
    open val foreground: Color,
) {
    /**
     * The default light theme for product items.
     */
    data object Light : ProductTheme(
        background = Color.Black,
        foreground = AppColors.mutedText
    )

    /**
     * A dark theme for product items.
     */
    data object Dark : ProductTheme(
        background = Color.LightGray,
        foreground = AppColors.surfaceMuted
    )
}
