/*
 * Implements ConsentManager by forwarding each call to one of five injected sources: the settings
 * store, remote config, the app.consent11 ConsentManager, personalization and Firebase. The
 * repository keeps no state of its own, and most methods are one-line delegations. Two calls do
 * more than delegate: the dialog-shown check starts the settings store when its flag is false, and
 * saving service consents initializes personalization only when one fixed service id is accepted.
 * clearConsent and isConsentPending share the store's count.
 */
package app.consent3

import app.consent11.ConsentManager as ConsentDataSource
import app.data.preferences.SettingsStore
import app.domain.consent.ConsentManager
import de.galronia.app.data.common.datasource.FirebaseDataSource
import de.galronia.app.data.consent.model.ConsentServiceId
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.domain.consent.model.ConsentAcceptanceValues
import de.galronia.app.domain.consent.model.ServiceConsent
import java.io.Serializable
import remoteconfig.RemoteConfigRepository

internal class ConsentRepository(
    val preferencesDataSource: SettingsStore,
    val remoteConfigDataSource: RemoteConfigRepository,
    val consentDataSource: ConsentDataSource,
    val personalizationDataSource: PersonalizationDataSource,
    val firebaseDataSource: FirebaseDataSource,
) : ConsentManager {
    override fun isConsentRequired(): Boolean = consentDataSource.isReady()

    override fun hasAnsweredConsent(): Boolean = preferencesDataSource.isActive

    override fun isTrackingAllowed(): Boolean = preferencesDataSource.isInitialized

    /**
     * Side effect: when isSubscribed is false, the store's start() is called. The value read
     * before start() is still returned, so that call returns false.
     */
    override fun isConsentDialogShown(): Boolean =
        preferencesDataSource.isSubscribed.also { shown ->
            if (!shown) preferencesDataSource.start()
        }

    override fun saveVersionCode() { preferencesDataSource.hide() }

    override fun acceptAllConsents() = consentDataSource.clearData()

    override fun declineOptionalConsents() = preferencesDataSource.dismiss()

    /**
     * Only the first consent whose service id matches the fixed id counts. If none matches, or it
     * is not accepted, personalization is not initialized, and nothing is done on decline.
     */
    override suspend fun saveServiceConsents(consents: List<ServiceConsent>) {
        val serviceAccepted = consents
            .firstOrNull { it.serviceId.value == "dLuPGj8cU" }
            ?.isAccepted ?: false
        if (serviceAccepted) personalizationDataSource.initialize()
    }

    /**
     * Each of the three flags is queried from the consent data source separately, by service id.
     */
    override fun getAcceptanceValues(): ConsentAcceptanceValues { return ConsentAcceptanceValues(
        isStatisticsConsentAccepted = consentDataSource.isServiceAccepted(ConsentServiceId.STATISTICS),
        isMarketingConsentAccepted = consentDataSource.isServiceAccepted(ConsentServiceId.MARKETING),
        isPersonalizationConsentAccepted = consentDataSource.isServiceAccepted(ConsentServiceId.PERSONALIZATION),
    ) }

    override fun resetConsent() = preferencesDataSource.expand()

    override fun isConsentRevoked(): Boolean = preferencesDataSource.isError

    /**
     * Returns the Firebase installation token, typed as Serializable?.
     */
    override suspend fun getConsentState(): Serializable? = firebaseDataSource.getFirebaseInstallationToken()

    override fun getConsentDetails(): List<Pair<String, String>> = remoteConfigDataSource.getAllKeys()

    override suspend fun loadConsentFlag(): Boolean = remoteConfigDataSource.isSeasonalShakeFeatureEnabled()

    override suspend fun fetchConsentStatus(): Boolean = remoteConfigDataSource.isNewCheckoutEnabled()

    override suspend fun isConsentGiven(): Boolean = remoteConfigDataSource.isSeasonalContentInStreamsEnabled()

    override suspend fun storeConsentToken(token: String) = consentDataSource.setup(token)

    override fun setConsentGiven(given: Boolean) = preferencesDataSource.setCaptionsEnabled(given)

    override fun clearUnnecessarilyPersistedData() = preferencesDataSource.pause()

    /**
     * Increments the stored count by one, for example from 5 to 6. isConsentPending reads the same
     * count, so 6 would be pending if hasNext is false.
     */
    override fun clearConsent() =
        preferencesDataSource.setPosition(preferencesDataSource.count + 1)

    override fun notifyConsentChanged() = preferencesDataSource.resume()

    // Pending on every third count as long as the stored flag is not set.
    override fun isConsentPending(): Boolean =
        !preferencesDataSource.hasNext && preferencesDataSource.count % 3 == 0
}
