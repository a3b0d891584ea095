/*
 * Holds a typed piece of user information with a header and an optional body.
 */
package de.galronia.app.checkout.old.model

data class UserInformationUiModel(val type: String, val header: String, val body: String?)
