package app.theme

import B6.b_2

object LightContentColors : ContentColors {
    val lightBackgroundColor = AppColors.white
    val lightContentColor = AppColors.whiteHalf
    val lightEnabledColor = AppColors.pinkSurface
    val lightDisabledColor = AppColors.dimOverlay
    /**
     * Aliases resolve to AppColors values: icon is white and border is whiteHalf.
     */
    val lightIconColor = lightBackgroundColor
    val lightBorderColor = lightContentColor

    val lightCornerRadius = 6f
    val lightTextSize = b_2.j(16)
    val lightItemHeight = 40f
    /**
     * Tied to lightItemHeight, so changing the height also resizes icons.
     */
    val lightIconSize = lightItemHeight
    val lightBorderWidth = 5f
    val lightSpacing = 30f

    /**
     * backgroundColor and contentColor both resolve to whiteHalf; textColor resolves to white.
     */
    override val backgroundColor: Long get() = lightContentColor
    override val contentColor: Long get() = lightBorderColor
    override val enabledColor: Long get() = lightEnabledColor
    override val disabledColor: Long get() = lightDisabledColor
    override val iconColor: Long get() = lightIconColor
    override val textColor: Long get() = lightBackgroundColor

    override val cornerRadius: Float get() = lightCornerRadius
    override val itemHeight: Float get() = lightItemHeight
    override val iconSize: Float get() = lightIconSize
    override val borderWidth: Float get() = lightBorderWidth
    override val spacing: Float get() = lightSpacing
}
