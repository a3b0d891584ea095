/*
 * Holds login-state fields, each nullable, so any may be absent.
 */
package de.galronia.app.domain.user.model

data class LoginState(
    val customerClass: String?,
    val emailHash: String?,
    val isLightUser: Boolean?,
)
