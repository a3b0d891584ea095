/*
 * Builds a FollowingState for many creator ids at once; the followed creator ids are fetched a
 * single time with the session's access token, and that one list is reused for every requested id.
 */
package de.galronia.app.domain.zenvivel.common.follow

import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import app.follow.StreamerFollowInformation
import app.follow.StreamerFollowingStateMapper
import session.SessionRepository
import app.domain.zenvivel.SocialLiveShowRepository

class GetStreamersFollowingStateMapUseCase(
    override val sessionRepository: SessionRepository,
    private val streamingShowRepository: SocialLiveShowRepository,
    private val followStateMapper: StreamerFollowingStateMapper,
) : AccessTokenProvider {

    suspend fun execute(ids: List<String>): Map<String, FollowingState> {
        val accessToken = getAccessToken("Trying to get streamers following state map without an access token")
        // This list is fetched before the loop, so three ids still cost only one repository call.
        val followingList = streamingShowRepository.getFollowedCreatorIds(accessToken)
        val resultMap = mutableMapOf<String, FollowingState>()
        // An empty ids list gives an empty map, and a repeated id is mapped again but keeps a
        // single entry.
        for (id in ids) {
            resultMap[id] = followStateMapper.map(StreamerFollowInformation(id, followingList))
        }
        return resultMap
    }
}
