/*
 * Reports whether the current session follows one creator: it fetches the followed creator ids
 * with the session's access token and hands that list, together with the requested id, to the
 * mapper, which decides the FollowingState.
 */
package de.galronia.app.domain.zenvivel.common.follow

import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import app.follow.StreamerFollowInformation
import app.follow.StreamerFollowingStateMapper
import session.SessionRepository
import app.domain.zenvivel.SocialLiveShowRepository

class GetFollowingStreamerStateUseCase(
    override val sessionRepository: SessionRepository,
    private val streamingShowRepository: SocialLiveShowRepository,
    private val followStateMapper: StreamerFollowingStateMapper,
) : AccessTokenProvider {

    suspend fun execute(creatorId: String): FollowingState {
        val accessToken = getAccessToken("Attempting to get follow streamer state without an access token")
        // Each call asks the repository for the full followed id list; this class only passes that
        // list on and never searches it itself.
        return streamingShowRepository.getFollowedCreatorIds(accessToken)
            .let { followStateMapper.map(StreamerFollowInformation(creatorId, it)) }
    }
}
