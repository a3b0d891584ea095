/*
 * Pairs a login attempt with the login type it used.
 */
package de.galronia.app.domain.tracking.login.model

data class LoginEvent(
    val attempt: LoginAttempt,
    val type: LoginType
)
