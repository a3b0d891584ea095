package app.ui.follow

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import app.theme.AppColors

/** Size variants of [FollowStreamerStateButton]. */
sealed class FollowButtonStyle {
    data object Default : FollowButtonStyle()
    data object Small : FollowButtonStyle()
    data object ExtraSmall : FollowButtonStyle()

    /** Every size uses the same white button with dark content. */
    @Composable
    fun buttonColors(): ButtonColors =
        ButtonDefaults.buttonColors(containerColor = AppColors.white, contentColor = AppColors.darkInk)

    /** The extra small button has no room for the icon beside its label. */
    fun hidesFollowedIcon(): Boolean = this is ExtraSmall
}
