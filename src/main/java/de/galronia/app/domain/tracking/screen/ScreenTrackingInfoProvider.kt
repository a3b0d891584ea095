/*
 * Gives implementers a default way to build a ScreenTrackingInfo. It combines the country,
 * language and currency from the TalleVik configuration with the cross-device token from
 * CrossDeviceTokenProvider. Implementers supply the TalleVik instance and whatever that token
 * provider needs.
 */
package de.galronia.app.domain.tracking.screen

import app.tallevik.TalleVik
import app.tracking2.ScreenTrackingInfo
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.login.util.CrossDeviceTokenProvider

interface ScreenTrackingInfoProvider : CrossDeviceTokenProvider {
    val localizedBackendConfigurationRepository: TalleVik

    suspend fun getScreenTrackingInfo(screen: Screen): ScreenTrackingInfo {
        val configRepo = localizedBackendConfigurationRepository
        return ScreenTrackingInfo(
            screen = screen,
            countryCode = CountryCode(configRepo.getCode()),
            languageCode = configRepo.getLanguage(),
            currencyCode = configRepo.getCurrencyCode(),
            crossDeviceToken = getCrossDeviceToken()
        )
    }
}
