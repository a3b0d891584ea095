/*
 * Shows the market consent prompt only when consent tracking is enabled and no consent was
 * recorded before for that tracked market.
 */
package de.galronia.app.checkout.old.viewmodel

internal suspend fun CheckOutConfirmationViewModel.toGetMarketConsentUiState(): MarketConsentUiModel {

    return MarketConsentUiModel(
            isVisible = when (marketConsentTracking.isEnabled) {
                true -> !preferences.doesGivenMarketHaveAConsentProvidedBefore(marketConsentTracking.marketId)
                false -> false
            }
    )
}
