/*
 * Immutable value pairing a required new password with a required reset token.
 */
package de.galronia.app.model

data class PasswordResetBody(
    val newPassword: String,
    val resetToken: String,
)
