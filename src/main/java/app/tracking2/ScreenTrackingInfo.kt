/*
 * Holds the screen and the locale, currency and optional cross-device token used when tracking it.
 */
package app.tracking2

import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.tracking.screen.Screen

data class ScreenTrackingInfo(
    val screen: Screen,
    val countryCode: CountryCode,
    val languageCode: String,
    val currencyCode: String,
    val crossDeviceToken: String?
)
