package app.consent12

import de.galronia.app.domain.consent.model.ServiceConsent

/**
 * Saves, loads, syncs and clears the consents the trackers act on.
 */
interface ConsentRepository {
    suspend fun loadConsentState()
    suspend fun saveConsents(consents: List<ServiceConsent>)
    suspend fun syncConsents()
    suspend fun clearConsents()
}
