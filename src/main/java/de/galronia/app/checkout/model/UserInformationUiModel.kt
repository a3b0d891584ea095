/*
 * Plain value holder: a type, a header and an optional body.
 */
package de.galronia.app.checkout.model

data class UserInformationUiModel(val type: String, val header: String, val body: String?)
