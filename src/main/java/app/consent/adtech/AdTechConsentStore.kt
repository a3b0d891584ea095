/*
 * Declares operations over ad-tech providers and their consent: listing providers, setting and
 * checking consent by integer ids, resetting or committing pending changes, a controller id, a
 * settings version and a suspending wait on remote data for string provider ids.
 */
package app.consent.adtech

import app.services.AdditionalProductItemTrackingInformationProvider
import com.usercentrics.sdk.AdTechProvider

/**
 * Access to the ad-tech providers and their consent.
 */
interface AdTechConsentStore {
    fun resetPendingChanges()
    fun commitChanges()
    fun setControllerId(controllerId: String)
    val data: AdditionalProductItemTrackingInformationProvider
    fun reset()
    fun getSettingsVersion(): String?
    fun getAdTechProviders(): List<AdTechProvider>?
    fun setAdTechProviderConsent(adTechProviderId: List<Int>)
    fun hasAdTechProviderConsent(adTechProviderId: List<Int>) : Boolean
    suspend fun awaitRemoteDataLoaded(adTechProviderIds: List<String>)

}
