/*
 * Holds GDPR settings: EU-only banner display and optional reshow interval.
 */
package app.consent.ui

data class GDPROptions(
    val displayCmpOnlyToEUUsers: Boolean,
    val reshowCmpInMonths: Int?
)
