/*
 * Reports a heartbeat for a stream to the show repository's statistics tracking, tagged with a
 * user id that comes from the CustomerOrGuestUserIdProvider interface, which this class backs with
 * its session repository.
 */
package de.galronia.app.domain.zenvivel.tracking

import app.domain.zenvivel.SocialLiveShowRepository
import de.galronia.app.domain.zenvivel.player.model.StreamStatisticsInformation
import de.galronia.app.domain.zenvivel.util.CustomerOrGuestUserIdProvider
import session.SessionRepository

class TrackStreamHeartBeatForStatisticsUseCase(
    private val streamingShowRepository: SocialLiveShowRepository,
    private val sessionRepository: SessionRepository
) : CustomerOrGuestUserIdProvider {
    /**
     * Hands the provider interface the session repository as its source for user ids.
     */
    override fun getSessionSource() = sessionRepository

    suspend fun execute(statsInfo: StreamStatisticsInformation) {
        // Resolved before the repository call, so if resolution throws, no heartbeat is tracked.
        val userId = resolveCustomerOrGuestUserId()

        streamingShowRepository.trackStreamHeartBeatForStatistics(
            information = statsInfo,
            userId = userId
        )
    }
}
