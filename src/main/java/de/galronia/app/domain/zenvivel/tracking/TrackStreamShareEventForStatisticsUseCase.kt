/*
 * Reports a share event for a stream to the show repository's statistics tracking, with a user id
 * resolved through CustomerOrGuestUserIdProvider, which this class backs with its session
 * repository.
 */
package de.galronia.app.domain.zenvivel.tracking

import app.domain.zenvivel.SocialLiveShowRepository
import de.galronia.app.domain.zenvivel.player.model.StreamStatisticsInformation
import de.galronia.app.domain.zenvivel.util.CustomerOrGuestUserIdProvider
import session.SessionRepository

class TrackStreamShareEventForStatisticsUseCase(
    private val streamingShowRepository: SocialLiveShowRepository,
    private val sessionRepository: SessionRepository
) : CustomerOrGuestUserIdProvider {
    /**
     * Gives the provider interface the session repository it resolves user ids from.
     */
    override fun getSessionSource() = sessionRepository
    suspend fun execute(statsInfo: StreamStatisticsInformation) {
        // Comes first; an exception here propagates out of execute and the share event is never
        // sent.
        val userId = resolveCustomerOrGuestUserId()
        streamingShowRepository.trackStreamShareEventForStatistics(
            information = statsInfo,
            userId = userId
        )
    }
}
