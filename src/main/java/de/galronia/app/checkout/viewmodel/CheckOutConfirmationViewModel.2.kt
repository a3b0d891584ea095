package de.galronia.app.checkout.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bs.Logging
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.checkout.model.PlacedOrderUiModel
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation
import de.galronia.app.domain.recommendation.usecase.RecommendationTrackingUseCase
import de.galronia.app.domain.tracking.audiencetracker.AudienceTracker
import de.galronia.app.domain.tracking.consent.BannerConsentSubmissionTrackingUseCase
import kotlinx.coroutines.launch
import se.PurchasedItemAudienceTrackingMapper

/**
 * Each tracking call runs in its own viewModelScope coroutine, so one tracker failing never stops
 * the others, and all of them are cancelled when this ViewModel is cleared.
 */
class CheckOutConfirmationViewModel(
    private val trackOrderEventForRecommendationsUseCase: RecommendationTrackingUseCase,
    private val orderItemRecommendationMapper: BaseMapper<List<CheckoutItemUiModel.Order>, RecommendationTrackingInformation.Order>,
    private val trackAudiencePurchaseUseCase: AudienceTracker,
    private val purchasedItemAudienceMapper: PurchasedItemAudienceTrackingMapper,
    private val bannerConsentSubmissionTrackingUseCase: BannerConsentSubmissionTrackingUseCase
) : ViewModel() {

    private fun trackOrderForRecommendations(placedOrder: PlacedOrderUiModel) {
        viewModelScope.launch {
            // Mapping also runs inside runCatching, so a mapper exception is logged like a
            // tracking failure instead of crashing the coroutine. Cancellation is caught here as
            // well and logged.
            runCatching {
                orderItemRecommendationMapper.map(placedOrder.purchasedItems)
                    .let { trackOrderEventForRecommendationsUseCase(it) }
            }.onFailure { throwable ->
                Logging.e(throwable, "Couldn't track order ${placedOrder.id} for recommendations.")
            }
        }
    }

    private fun trackPurchasedAudience(placedOrder: PlacedOrderUiModel) {
        viewModelScope.launch {
            runCatching {
                // Every item gets the order's single currency code, not a per-item one.
                val itemAudiences = placedOrder.purchasedItems.map { item ->
                    PurchasedItemAudienceTrackingMapper.Item(item, placedOrder.currencyCode)
                }

                val audiences = purchasedItemAudienceMapper.mapAll(itemAudiences)
                trackAudiencePurchaseUseCase.track(audiences)
            }.onFailure { throwable ->
                Logging.e(throwable, "Couldn't track purchase audience for the order id  ${placedOrder.id}")
            }
        }
    }

    private fun trackBannerSubmission(isConsentGiven: Boolean) {
        viewModelScope.launch {
            // Failures are only logged, never rethrown.
            runCatching {
                bannerConsentSubmissionTrackingUseCase(isConsentGiven)
            }.onFailure { throwable ->
                Logging.e(throwable, "Couldn't track banner consent submission")
            }
        }
    }
}
