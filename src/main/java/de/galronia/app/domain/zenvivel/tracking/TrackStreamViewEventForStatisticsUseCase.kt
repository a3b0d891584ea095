/*
 * Reports a view event for a stream to the show repository's statistics tracking, attaching a user
 * id resolved through CustomerOrGuestUserIdProvider, which this class backs with its session
 * repository.
 */
package de.galronia.app.domain.zenvivel.tracking

import app.domain.zenvivel.SocialLiveShowRepository
import de.galronia.app.domain.zenvivel.player.model.StreamStatisticsInformation
import de.galronia.app.domain.zenvivel.util.CustomerOrGuestUserIdProvider
import session.SessionRepository

class TrackStreamViewEventForStatisticsUseCase(
    private val streamingShowRepository: SocialLiveShowRepository,
    private val sessionRepository: SessionRepository
) : CustomerOrGuestUserIdProvider {
    /**
     * Supplies the session repository as the provider interface's source for user ids.
     */
    override fun getSessionSource() = sessionRepository

    suspend fun execute(statsInfo: StreamStatisticsInformation) {
        // Must succeed before tracking; if it throws, execute fails and no view event reaches the
        // repository.
        val userId = resolveCustomerOrGuestUserId()

        streamingShowRepository.trackStreamViewEventForStatistics(
            information = statsInfo,
            userId = userId
        )
    }
}
