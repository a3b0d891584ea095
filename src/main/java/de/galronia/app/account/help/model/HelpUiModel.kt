/*
 * Holds the help text with the contact phone number and email address.
 */
package de.galronia.app.account.help.model

data class HelpUiModel(
    val helpText: String,
    val phoneNumber: String,
    val email: String,
)
