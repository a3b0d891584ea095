/*
 * Turns the result of loading market-consent information into the banner state for checkout.
 * Loading passes through as Loading, and any error is logged and hides the banner. A success shows
 * the banner only when consent has not been queried yet and a phone number is present.
 */
package app.checkout.mapper

import logging.Logger
import app.mapper3.DefaultDispatcher
import app.operation.OperationResult
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.checkout.old.model.MarketConsentUiState
import de.galronia.app.domain.user.model.MarketConsentInformation

class MarketConsentMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<OperationResult<MarketConsentInformation?>, MarketConsentUiState.Get>(defaultDispatcher) {

    override suspend fun mapItem(onResult: OperationResult<MarketConsentInformation?>): MarketConsentUiState.Get =
        when (onResult) {

            is OperationResult.Loading -> {
                MarketConsentUiState.Get.Loading
            }

            is OperationResult.Error -> {
                val throwable: Throwable? = onResult.error
                // A missing throwable is logged at info level with a generic message; a present
                // one is logged at error level together with the throwable.
                if (throwable == null) {
                    Logger.info("An unknown error occurred while getting ${MarketConsentInformation::class.simpleName}")
                } else {
                    Logger.error(throwable, "Error obtaining ${MarketConsentInformation::class.simpleName}")
                }
                MarketConsentUiState.Get.DoNotShowBanner
            }

            is OperationResult.Success -> {
                val marketConsentInformation = onResult.data
                    .takeIf { it?.isQueried == false }
                var state: MarketConsentUiState.Get.ShowBanner? = null

                marketConsentInformation?.apply {
                    val number = phoneNumber
                    if(!number.isNullOrEmpty()) {
                        state = MarketConsentUiState.Get.ShowBanner(number)
                    }
                }

                // Falls back to hiding the banner when data is null, already queried, or the
                // number is null or empty; for example isQueried false with an empty number still
                // gives DoNotShowBanner.
                state ?: MarketConsentUiState.Get.DoNotShowBanner
            }

        }
}
