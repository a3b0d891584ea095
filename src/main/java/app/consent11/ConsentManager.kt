/*
 * Abstracts consent handling: setup with a settings ID, readiness, per-service acceptance, and
 * clearing stored data.
 */
package app.consent11

import de.galronia.app.data.consent.model.ConsentServiceId

interface ConsentManager {
    fun setup(settingsId: String)
    fun isReady(): Boolean
    fun isServiceAccepted(consentServiceId: ConsentServiceId): Boolean

    fun clearData()
}
