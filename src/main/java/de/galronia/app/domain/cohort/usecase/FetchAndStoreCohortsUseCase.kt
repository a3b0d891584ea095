/*
 * Fetches and stores cohorts for this device, gated by the tracking repository's shouldTrack check
 * on the given event list. The device id doubles as the customer variant id sent to the cohort
 * repository.
 */
package de.galronia.app.domain.cohort.usecase

import app.cache.CohortRepository
import session.SessionRepository
import provider.SessionProvider
import tracking.TrackingRepository

class FetchAndStoreCohortsUseCase(
    private val cohortRepository: CohortRepository,
    private val trackingRepository: TrackingRepository,
    override val sessionRepository: SessionRepository
) : SessionProvider {
    suspend operator fun invoke(trackingEvent: List<*>) {
        // A rejected event list ends the call before the device id is read, so no exception is
        // thrown then.
        if (!trackingRepository.shouldTrack(trackingEvent)) {
            return
        }
        // A missing device id throws IllegalArgumentException. Without a session, no access token
        // is passed.
        val deviceId = requireNotNull(trackingRepository.getDeviceId()) { "Could not get device Id" }
        val session = getSession()
        cohortRepository.fetchAndStoreCohorts(
            customerVariantId = deviceId,
            accessToken = session?.accessToken
        )
    }
}
