/*
 * Holds the texts, phone-number resource and visibility flags needed to render an
 * account-without-confirmation view.
 */
package de.galronia.app.account.model

data class AccountWithoutConfirmationUiModel(
	val identifier: String,
	val identifierLabel: String,
	val buttonIdentifierLabel: String,
	val identifierDescription: String,
	val contactLabel: String,
	val phoneNumberResourceId: Int,
	val isTelephonyEnabled: Boolean,
	val isButtonVisible: Boolean
)
