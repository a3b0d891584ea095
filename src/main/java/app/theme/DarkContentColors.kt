package app.theme

import B6.b_2

object DarkContentColors : ContentColors {
    val darkBackgroundColor = AppColors.darkInk
    val darkContentColor = AppColors.shadowTint
    val darkEnabledColor = AppColors.white
    val darkDisabledColor = AppColors.whiteHalf
    /**
     * Icon takes darkInk and border takes shadowTint through these aliases.
     */
    val darkIconColor = darkBackgroundColor
    val darkBorderColor = darkContentColor

    val darkCornerRadius = 6f
    val darkTextSize = b_2.j(16)
    val darkItemHeight = 40f

    /**
     * Follows darkItemHeight, so icons resize with item height.
     */
    val darkIconSize = darkItemHeight
    val darkBorderWidth = 5f
    val darkSpacing = 30f

    /**
     * backgroundColor and contentColor both resolve to shadowTint; textColor resolves to darkInk.
     */
    override val backgroundColor: Long get() = darkContentColor
    override val contentColor: Long get() = darkBorderColor
    override val enabledColor: Long get() = darkEnabledColor
    override val disabledColor: Long get() = darkDisabledColor
    override val iconColor: Long get() = darkIconColor
    override val textColor: Long get() = darkBackgroundColor

    override val cornerRadius: Float get() = darkCornerRadius
    override val itemHeight: Float get() = darkItemHeight
    override val iconSize: Float get() = darkIconSize
    override val borderWidth: Float get() = darkBorderWidth
    override val spacing: Float get() = darkSpacing
}
