/*
 * Converts a legacy consent record into LegalBasis, keeping its status. Each history entry is
 * rewritten into a display entry holding a consent-change text picked from the settings, a
 * formatted timestamp and the given flag.
 */
package app.consent14

import app.consent.ui.LegacyConsent
import app.consent.ui.LegacyConsentHistoryEntry
import app.consent.ui.LegalBasis
import com.usercentrics.sdk.core.time.DateTime
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

internal class LegacyConsentMapper(private val settings: UsercentricsSettings) {

    fun mapLegacyConsent(legacyConsent: app.consent.ui.LegacyConsent): LegalBasis {
        val history = getMappedHistory(legacyConsent)
        return LegalBasis(history = history, status = legacyConsent.status)
    }

    private fun getMappedHistory(legacyConsent: app.consent.ui.LegacyConsent): List<app.consent.ui.LegacyConsentHistoryEntry> {
        return legacyConsent.history.map { legacyHistoryEntry ->
            val isConsentGiven = legacyHistoryEntry.status
            val isImplicitConsent = legacyHistoryEntry.type == UsercentricsConsentType.IMPLICIT
            val isExplicitConsent = legacyHistoryEntry.type == UsercentricsConsentType.EXPLICIT

            // Picks by status and type: given implicit gives K0, refused implicit J0 and refused
            // explicit U. Every other case, such as given explicit or another type, gives f0.
            val consentChange = when {
                isConsentGiven && isImplicitConsent -> settings.a.K0
                !isConsentGiven && isImplicitConsent -> settings.a.J0
                !isConsentGiven && isExplicitConsent -> settings.a.U
                else -> settings.a.f0
            }
            // The millis value is wrapped in DateTime and formatted through DateTime.d into the
            // entry's timestamp string.
            val dateTime = DateTime(legacyHistoryEntry.timestampInMillis)
            val timestamp = DateTime.d.value.format(dateTime.b.time)
            app.consent.ui.LegacyConsentHistoryEntry(
                consentChange,
                timestamp,
                isConsentGiven
            )
        }
    }
}
