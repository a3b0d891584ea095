/*
 * Holds the login type and customer id; isLoggedIn defaults to true.
 */
package de.galronia.app.domain.tracking.login.model

data class LoginSuccessItem(
    val loginType: LoginType,
    val isLoggedIn: Boolean = true,
    val customerId: String
)
