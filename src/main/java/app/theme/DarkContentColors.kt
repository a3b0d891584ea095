/*
 * Supplies ContentColors for the dark look. The dark fields hold AppColors entries and fixed
 * sizes, and the overrides map those fields onto the interface.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object DarkContentColors : ContentColors {
    val darkBackgroundColor = AppColors.darkInk
    val darkContentColor = AppColors.shadowTint
    val darkEnabledColor = AppColors.white
    val darkDisabledColor = AppColors.whiteHalf
    /**
     * Icons use darkInk, the same value as darkBackgroundColor.
     */
    val darkIconColor = darkBackgroundColor
    val darkBorderColor = darkContentColor

    val darkCornerRadius = 6f
    val darkTextSize = 16.sp
    val darkItemHeight = 40f

    /**
     * The icon size follows the item height, 40f. progressIndicatorSize from ContentColors reads
     * iconSize, so it is 40f too.
     */
    val darkIconSize = darkItemHeight
    val darkBorderWidth = 5f
    val darkSpacing = 30f

    /**
     * backgroundColor and contentColor both resolve to shadowTint, because darkBorderColor copies
     * darkContentColor.
     */
    override val backgroundColor: Color get() = darkContentColor
    override val contentColor: Color get() = darkBorderColor
    /**
     * colorFor from ContentColors picks white when enabled and whiteHalf when disabled.
     */
    override val enabledColor: Color get() = darkEnabledColor
    override val disabledColor: Color get() = darkDisabledColor
    override val iconColor: Color get() = darkIconColor
    override val textColor: Color get() = darkBackgroundColor
    override val borderColor: Color get() = darkBorderColor

    override val cornerRadius: Float get() = darkCornerRadius
    override val itemHeight: Float get() = darkItemHeight
    override val iconSize: Float get() = darkIconSize
    override val borderWidth: Float get() = darkBorderWidth
    override val spacing: Float get() = darkSpacing
}
