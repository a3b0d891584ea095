/*
 * Shares JSON keys between market consent request and response models.
 */
package de.galronia.app.data.user.model

object MarketConsentSerializedName {
    const val CONSENT = "market_research_consent"
    const val PHONE_NUMBER = "phone_number"
}
