/*
 * Bundles everything known about one consent service for legacy display.
 */
package app.consent.ui

import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject

/**
 * Lists, URLs, storage disclosure and format fields describe the service, while the nullable
 * fields may be absent. isHidden marks services that are kept but not shown, and version and id
 * identify the service.
 */
data class LegacyBasicService(
    val dataCollected: List<String>,
    val dataDistribution: PredefinedUIDataDistribution,
    val dataPurposes: List<String>,
    val dataRecipients: List<String>,
    val serviceDescription: String,
    val id: String,
    val legalBasis: List<String>,
    val name: String,
    val disableLegalBasis: Boolean?,
    val processingCompany: PromotionBarClickAction,
    val retentionPeriodDescription: String,
    val technologiesUsed: List<String>,
    val urls: PredefinedUIURLs,
    val version: String,
    val cookieMaxAgeSeconds: Long?,
    val usesNonCookieAccess: Boolean?,
    val deviceStorageDisclosureUrl: String?,
    val deviceStorage: ConsentDisclosureObject?,
    val dpsDisplayFormat: String?,
    val isHidden: Boolean
)
