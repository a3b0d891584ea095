/*
 * Supplies ContentColors for the light look. The light fields hold AppColors entries and fixed
 * sizes, and the overrides map those fields onto the interface.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object LightContentColors : ContentColors {
    val lightBackgroundColor = AppColors.white
    val lightContentColor = AppColors.whiteHalf
    val lightEnabledColor = AppColors.pinkSurface
    val lightDisabledColor = AppColors.dimOverlay
    /**
     * Icons use white, the same value as lightBackgroundColor.
     */
    val lightIconColor = lightBackgroundColor
    val lightBorderColor = lightContentColor

    val lightCornerRadius = 6f
    val lightTextSize = 16.sp
    val lightItemHeight = 40f
    /**
     * The icon size follows the item height, 40f. progressIndicatorSize inherits this same value
     * through iconSize.
     */
    val lightIconSize = lightItemHeight
    val lightBorderWidth = 5f
    val lightSpacing = 30f

    /**
     * backgroundColor and contentColor both resolve to whiteHalf, because lightBorderColor copies
     * lightContentColor.
     */
    override val backgroundColor: Color get() = lightContentColor
    override val contentColor: Color get() = lightBorderColor
    /**
     * colorFor picks pinkSurface when enabled and dimOverlay when disabled.
     */
    override val enabledColor: Color get() = lightEnabledColor
    override val disabledColor: Color get() = lightDisabledColor
    override val iconColor: Color get() = lightIconColor
    /**
     * textColor is white, the same value as iconColor.
     */
    override val textColor: Color get() = lightBackgroundColor
    override val borderColor: Color get() = lightBorderColor

    override val cornerRadius: Float get() = lightCornerRadius
    override val itemHeight: Float get() = lightItemHeight
    override val iconSize: Float get() = lightIconSize
    override val borderWidth: Float get() = lightBorderWidth
    override val spacing: Float get() = lightSpacing
}
