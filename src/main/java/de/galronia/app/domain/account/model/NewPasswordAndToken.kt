/*
 * Pairs a new password, already length-checked by Password, with a user token.
 */
package de.galronia.app.domain.account.model

data class NewPasswordAndToken(
	val newPassword: Password,
	val userToken: String
)
