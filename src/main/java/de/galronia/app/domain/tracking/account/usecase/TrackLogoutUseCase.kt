/*
 * Tracks a logout and then saves the current consent acceptance values, read through the consent
 * manager that this class exposes as its ConsentAcceptanceAccessor.
 */
package de.galronia.app.domain.tracking.account.usecase

import app.domain.consent.ConsentAcceptanceAccessor
import app.domain.consent.ConsentManager
import de.galronia.app.domain.util.LogUtils
import tracking.TrackingRepository

class TrackLogoutUseCase(
    private val trackingRepository: TrackingRepository,
    private val applicationRepository: ConsentManager,
) : ConsentAcceptanceAccessor {

    override val consentManager: ConsentManager
        get() = applicationRepository

    suspend fun execute() {
        try {
            trackingRepository.trackLogout()
            // The values may be null and are saved as they are; if trackLogout throws, this read
            // and the save are skipped.
            val consentValues = getAcceptanceValuesOrNull()
            trackingRepository.saveConsentValues(consentValues)
        } catch (e: Throwable) {
            // Tracking failures are only logged, never rethrown.
            LogUtils.logError(e, "Could not track log out event.", TrackLogoutUseCase::class)
        }
    }
}
