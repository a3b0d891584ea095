package app.theme

/**
 * Implementors supply both enabledColor and disabledColor, which colorFor chooses between.
 */
interface ContentColors {
    val backgroundColor: Long
    val contentColor: Long
    val enabledColor: Long
    val disabledColor: Long
    val iconColor: Long
    val textColor: Long
    val borderWidth: Float
    val cornerRadius: Float
    val itemHeight: Float
    val iconSize: Float
    val spacing: Float

    /*
        * Function to select the color based on the enabled state
     */
    fun colorFor(enabled: Boolean): Long
        = if (enabled) enabledColor else disabledColor
}
