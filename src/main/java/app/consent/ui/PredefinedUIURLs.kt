/*
 * Holds the four policy and opt-out links of one service.
 */
package app.consent.ui

data class PredefinedUIURLs(
    val cookiePolicy: String,
    val dataProcessingAgreement: String,
    val optOut: String,
    val privacyPolicy: String
)
