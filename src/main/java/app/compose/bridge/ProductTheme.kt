package app.compose.bridge

import C0.T_2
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
        background = T_2.b,
        foreground = AppColors.mutedText
    )

    /**
     * A dark theme for product items.
     */
    data object Dark : ProductTheme(
        background = T_2.e,
        foreground = AppColors.surfaceMuted
    )
}
