package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Implementors supply both enabledColor and disabledColor, which colorFor chooses between.
 */
interface ContentColors {
    val backgroundColor: Color
    val contentColor: Color
    val enabledColor: Color
    val disabledColor: Color
    val iconColor: Color
    val textColor: Color
    val borderColor: Color
    val borderWidth: Float
    val cornerRadius: Float
    val itemHeight: Float
    val iconSize: Float
    val spacing: Float

    /** The loading spinner takes the icon's size. */
    val progressIndicatorSize: Float get() = iconSize

    /*
        * Function to select the color based on the enabled state
     */
    fun colorFor(enabled: Boolean): Color
        = if (enabled) enabledColor else disabledColor
}
