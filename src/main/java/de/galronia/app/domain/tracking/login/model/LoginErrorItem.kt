/*
 * Pairs a login type with a throwable describing the login error.
 */
package de.galronia.app.domain.tracking.login.model

data class LoginErrorItem(
    val loginType: LoginType,
    val throwable: Throwable
)
