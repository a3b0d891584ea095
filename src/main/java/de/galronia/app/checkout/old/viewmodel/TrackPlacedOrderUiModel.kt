/*
 * Tracks a placed-order UI model for recommendations and for the purchased audience in two
 * separate view-model-scope coroutines, so neither call waits for the other.
 */
package de.galronia.app.checkout.old.viewmodel

import androidx.lifecycle.viewModelScope
import de.galronia.app.checkout.old.model.PlacedOrderUiModel
import kotlinx.coroutines.launch

internal fun CheckOutConfirmationViewModel.trackPlacedOrderUiModel(
    placedOrderUiModel: PlacedOrderUiModel,
) {
    viewModelScope.launch {
        trackOrderForRecommendations(placedOrderUiModel)
    }
    viewModelScope.launch {
        trackPurchasedAudience(placedOrderUiModel)
    }
}
