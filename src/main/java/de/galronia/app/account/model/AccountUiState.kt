/*
 * Represents the account screen as loading, failed, or complete with profile, version label and
 * two feature flags.
 */
package de.galronia.app.account.model

sealed class AccountUiState {
	data object Loading : AccountUiState()
	data object Error : AccountUiState()
	data class Complete(
        val profileUiModel: ProfileUiModel?,
        val versionLabel: String,
        val isPaymentMethodsEnabled: Boolean,
        val isOpenInvoicesEnabled: Boolean
    ) : AccountUiState()
}
