/*
 * Form values: the typed password, an optional error text resource, and whether the button is
 * enabled.
 */
package de.galronia.app.setpassword.model

import app.resource.StringResource

data class SetNewPasswordUiModel(
    val newPassword: String?,
    val newPasswordError: StringResource?,
    val isButtonEnabled: Boolean
)
