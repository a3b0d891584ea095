/*
 * Immutable value carrying a single required, non-null email address string.
 */
package de.galronia.app.model

data class PasswordForgottenBody(
    val emailAddress: String,
)
