/*
 * Runs only while consent is unanswered: it refreshes the session, logs out when the refreshed
 * session lacks a cross-device tracking token, then resets consent.
 */
package de.galronia.app.domain.application.usecase

import app.domain.consent.ConsentManager
import session.SessionRepository

class FetchCrossTrackingTokenIfNeededUseCase(
    private val applicationRepository: ConsentManager,
    private val sessionRepository: SessionRepository
) {
    suspend fun execute() {
        if (applicationRepository.hasAnsweredConsent()) {
            return
        }
        val session = sessionRepository.refreshSession()
        val crossDeviceTrackingToken = session?.crossDeviceTrackingToken
        // A null session also yields a null token here, so it triggers logout too.
        if (crossDeviceTrackingToken.isNullOrBlank()) {
            sessionRepository.logout()
        }
        applicationRepository.resetConsent()
    }
}
