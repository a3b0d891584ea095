package consent2

import de.galronia.app.domain.consent.model.ServiceConsent

/**
 * Tracker Consent Updater module.
 */
interface ConsentUpdater {
    /**
     * Updates the tracker consent.
     * @param consents - List of currently configured consents.
     */
    suspend fun update(consents: List<ServiceConsent>)
}
