/*
 * Converts a MarketConsentResponse into MarketConsentInformation, returning null instead of
 * throwing when building it fails. The failure is logged through Logger2 with the offending
 * response.
 */
package app.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.user.model.MarketConsentStatus
import de.galronia.app.data.user.model.response.MarketConsentResponse
import de.galronia.app.domain.user.model.MarketConsentInformation
import logging.Logger2

class MarketConsentInformationMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<MarketConsentResponse, MarketConsentInformation?>(defaultDispatcher) {

    override suspend fun mapItem(item: MarketConsentResponse): MarketConsentInformation? {
        // Construction is wrapped in a Result so that any Throwable raised while building the
        // model is logged by onFailure and then turned into null by getOrNull.
        return try {
            // isQueried is true only when consentStatus exactly equals the name of some
            // MarketConsentStatus entry; the comparison is case-sensitive, so "allowed" or an
            // unknown status gives false.
            Result.success(
                MarketConsentInformation(
                    phoneNumber = item.phoneNumber,
                    isQueried = MarketConsentStatus.entries.any { it.name == item.consentStatus }
                )
            )
        } catch (exception: Throwable) {
            Result.failure(exception)
        }.onFailure { exception ->
            Logger2.e(exception, "Could not map from $item to ${MarketConsentInformation::class.simpleName}")
        }.getOrNull()
    }
}
