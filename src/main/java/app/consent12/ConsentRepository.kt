package app.consent12

import de.galronia.app.domain.consent.model.ServiceConsent

/**
 * Only saveConsents suspends. The other members return Any?, which callers must cast.
 */
interface ConsentRepository {
    fun loadConsentState(): Any?
    suspend fun saveConsents(consents: List<ServiceConsent>)
    fun syncConsents(): Any?
    fun clearConsents(): Any?
}
