package de.galronia.app.domain.consent.model

/**
 * Data class, which holds the information, if a consent is accepted or not.
 *
 * @constructor
 *
 * @param isStatisticsConsentAccepted Flag telling if the user has accepted the statistics consent.
 * @param isMarketingConsentAccepted Flag telling if the user has accepted the marketing consent.
 * @param isPersonalizationConsentAccepted Flag telling if the user has accepted the personalization consent.
 */
data class ConsentAcceptanceValues(
    val isStatisticsConsentAccepted: Boolean,
    val isMarketingConsentAccepted: Boolean,
    val isPersonalizationConsentAccepted: Boolean,
)
