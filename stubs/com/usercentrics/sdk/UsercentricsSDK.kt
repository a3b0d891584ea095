// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.UsercentricsSDK (usercentrics, not served
// by Maven Central): the consent store of one settings id, kept in memory. With no Usercentrics
// backend the settings' services are the template ids the app names (settingsServices); a new install
// has no consents and must collect them; other services are known from the decisions saved for them. Each change is told to UsercentricsEvent's
// listeners.
package com.usercentrics.sdk

import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.models.settings.UsercentricsConsentType

class UsercentricsSDK internal constructor(val options: UsercentricsOptions) {

    private val consents = LinkedHashMap<String, UsercentricsServiceConsent>()
    private val controllerId: String = java.util.UUID.randomUUID().toString().replace("-", "")
    private var interacted = false
    private val trackedEvents = ArrayList<UsercentricsAnalyticsEventType>()

    fun getControllerId(): String = controllerId

    /** The settings' services (template id to name), named after what the app does with each id. */
    internal val settingsServices: Map<String, String> = linkedMapOf(
        "Sk9kb5VoOi-7" to "Technical (essential)",
        "jyoDHFCRh" to "Statistics (logging)",
        "hFLVABpNP" to "Personalization",
        "hpUYcPLqc" to "Marketing",
        "dLuPGj8cU" to "Personalization data",
    )

    /** The settings' essential services: always accepted, "Deny" leaves them on. */
    private val essentialServices = setOf("Sk9kb5VoOi-7")

    @Synchronized
    fun getConsents(): List<UsercentricsServiceConsent> = consents.values.toList()

    /** True until the user has made a choice (accepted, denied or saved decisions). */
    @Synchronized
    fun shouldCollectConsent(): Boolean = !interacted

    @Synchronized
    fun acceptAll(consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> =
        update((settingsServices.keys + consents.keys).associateWith { true }, consentType)

    @Synchronized
    fun denyAll(consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> =
        update((settingsServices.keys + consents.keys).associateWith { it in essentialServices }, consentType)

    @Synchronized
    fun saveDecisions(decisions: List<UserDecision>, consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> =
        update(decisions.associate { it.serviceId to it.consent }, consentType)

    /** Analytics events tracked so far, oldest first. */
    val trackedAnalyticsEvents: List<UsercentricsAnalyticsEventType> get() = synchronized(this) { trackedEvents.toList() }

    @Synchronized
    fun track(event: UsercentricsAnalyticsEventType) {
        trackedEvents += event
    }

    /** Forgets every consent and choice; the callbacks get the new (empty) ready status. */
    fun clearUserSession(onSuccess: (UsercentricsReadyStatus) -> Unit, onError: (UsercentricsError) -> Unit) {
        val status = synchronized(this) {
            consents.clear()
            interacted = false
            UsercentricsReadyStatus(shouldCollectConsent = true, consents = emptyList())
        }
        onSuccess(status)
    }

    internal fun readyStatus(): UsercentricsReadyStatus = synchronized(this) {
        UsercentricsReadyStatus(shouldCollectConsent(), getConsents())
    }

    private fun update(decisions: Map<String, Boolean>, type: UsercentricsConsentType): List<UsercentricsServiceConsent> {
        val now = System.currentTimeMillis()
        decisions.forEach { (id, status) ->
            val old = consents[id]
            val entry = UsercentricsConsentHistoryEntry(status, type, now)
            consents[id] = old?.copy(status = status || old.isEssential, history = old.history + entry, type = type)
                ?: UsercentricsServiceConsent(id, status || id in essentialServices, listOf(entry), type, id, options.version, id in essentialServices)
        }
        interacted = true
        val result = getConsents()
        UsercentricsEvent.consentUpdated(UpdatedConsentPayload(result, controllerId))
        return result
    }
}
