/*
 * Bundles the screen, previous page type, country code and optional cross-device token that
 * describe one screen tracking event.
 */
package de.galronia.app.data.tracking.screen.model

import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.tracking.screen.Screen

data class ScreenTrackingEventData(
    val screen: Screen,
    val previousPageType: String,
    val countryCode: CountryCode,
    val crossDeviceToken: String?,
)
