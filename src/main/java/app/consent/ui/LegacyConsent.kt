/*
 * Pairs a service's current consent status with its full change history.
 */
package app.consent.ui

data class LegacyConsent(val history: List<LegacyConsentHistoryEntry>, val status: Boolean)
