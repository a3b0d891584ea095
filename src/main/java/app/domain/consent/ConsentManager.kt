/*
 * Declares the consent contract: checks whether tracking is allowed or consent is required, given,
 * pending or revoked, plus storing tokens, flags and per-service consents and bulk accept or
 * decline. Fetch, load, store and save calls suspend, along with getConsentState and
 * isConsentGiven, while the other members return directly.
 */
package app.domain.consent

import de.galronia.app.domain.consent.model.ConsentAcceptanceValues
import de.galronia.app.domain.consent.model.ServiceConsent
import java.io.Serializable

/**
 * Manages the consent state and the service consents.
 */
interface ConsentManager {

    fun isTrackingAllowed(): Boolean

    fun isConsentRequired(): Boolean

    fun isConsentDialogShown(): Boolean

    fun getConsentDetails(): List<Pair<String, String>>

    fun resetConsent()

    suspend fun getConsentState(): Serializable?

    fun isConsentPending(): Boolean

    fun notifyConsentChanged()

    suspend fun fetchConsentStatus(): Boolean

    fun isConsentRevoked(): Boolean

    suspend fun storeConsentToken(token: String)

    suspend fun loadConsentFlag(): Boolean

    fun clearConsent()

    fun hasAnsweredConsent(): Boolean

    suspend fun isConsentGiven(): Boolean

    /**
     * ConsentAcceptanceAccessor wraps this call and turns any exception into null.
     */
    fun getAcceptanceValues(): ConsentAcceptanceValues

    suspend fun saveServiceConsents(consents: List<ServiceConsent>)

    fun acceptAllConsents()

    fun declineOptionalConsents()

    fun setConsentGiven(given: Boolean)

    // Start-up housekeeping of the application (InitializationViewModel)
    fun saveVersionCode()

    fun clearUnnecessarilyPersistedData()
}
