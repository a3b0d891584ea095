/*
 * Holds every text, visibility flag, field state and submit callback of the change-password form,
 * and draws ChangePasswordContent with them when invoked with the scaffold's padding.
 */
package app.search.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resource.DrawableResource
import app.resource.StringResource
import de.galronia.app.personaldata.changepassword.ChangePasswordContent

class ChangePasswordFormLambda(
    val title: String,
    val subtitle: String,
    val currentPasswordLabel: String,
    val newPasswordLabel: String,
    val confirmPasswordLabel: String,
    val submitLabel: String,
    val showCurrentPassword: Boolean,
    val showNewPassword: Boolean,
    val currentPasswordState: StringResource?,
    val newPasswordState: DrawableResource?,
    val onSubmit: (String) -> Unit,
) {
    /**
     * Padding is applied through the modifier, and the two nullable states pass through as
     * currentPassword and newPassword; all captured values are vals, so different values need a
     * new instance.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        ChangePasswordContent(
            modifier = Modifier.padding(paddingValues),
            title = title,
            subtitle = subtitle,
            currentPasswordLabel = currentPasswordLabel,
            newPasswordLabel = newPasswordLabel,
            confirmPasswordLabel = confirmPasswordLabel,
            submitLabel = submitLabel,
            showCurrentPassword = showCurrentPassword,
            showNewPassword = showNewPassword,
            currentPassword = currentPasswordState,
            newPassword = newPasswordState,
            onSubmit = onSubmit,
        )
    }
}
