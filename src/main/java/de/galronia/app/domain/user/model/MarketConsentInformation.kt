/*
 * Records whether consent was queried, plus an optional phone number.
 */
package de.galronia.app.domain.user.model

data class MarketConsentInformation(
    val isQueried: Boolean,
    val phoneNumber: String?,
)
