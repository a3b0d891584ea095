/*
 * Pairs a plain-string current password with a new Password value.
 */
package de.galronia.app.domain.user.model

import de.galronia.app.domain.account.model.Password

data class CurrentAndNewPassword(
    val currentPassword: String,
    val newPassword: Password,
)
