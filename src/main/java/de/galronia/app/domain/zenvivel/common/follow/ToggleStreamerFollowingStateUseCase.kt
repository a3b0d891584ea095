/*
 * Follows or unfollows a creator based on a caller-supplied isFollowing flag and returns the
 * resulting FollowingState. The code does not look up the current state first; it acts on the flag
 * alone. Following returns whatever the repository's followStreamer gives back. Unfollowing is
 * followed by a fresh fetch of the followed ids, which the mapper turns into the new state.
 */
package de.galronia.app.domain.zenvivel.common.follow

import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.follow.model.StreamerToggleFollowingInformation
import app.follow.StreamerFollowInformation
import app.follow.StreamerFollowingStateMapper
import session.SessionRepository
import app.domain.zenvivel.SocialLiveShowRepository

class ToggleStreamerFollowingStateUseCase(
    override val sessionRepository: SessionRepository,
    private val streamingShowRepository: SocialLiveShowRepository,
    private val followStateMapper: StreamerFollowingStateMapper,
) : AccessTokenProvider {

    // Unfollows when the streamer is already followed, otherwise follows.
    suspend fun execute(isFollowingAndStreamerToggleFollowingInformation: IsFollowingAndStreamerToggleFollowingInformation): FollowingState {
        val accessToken = getAccessToken("Trying to follow a streamer without an access token")

        return if (isFollowingAndStreamerToggleFollowingInformation.isFollowing) {
            unfollowStreamerAndGetFollowingState(streamingShowRepository, accessToken, isFollowingAndStreamerToggleFollowingInformation.streamerToggleFollowingInformation)
        } else {
            // The follow path returns the repository's own result without refetching the followed
            // list.
            streamingShowRepository.followStreamer(accessToken, isFollowingAndStreamerToggleFollowingInformation.streamerToggleFollowingInformation)
        }
    }

    /**
     * Packs the two arguments into the wrapper that execute expects and behaves the same as
     * calling execute directly.
     */
    suspend fun toggle(isFollowing: Boolean, information: StreamerToggleFollowingInformation): FollowingState {
        return execute(IsFollowingAndStreamerToggleFollowingInformation(isFollowing, information))
    }

    private suspend fun unfollowStreamerAndGetFollowingState(
        streamingShowRepository: SocialLiveShowRepository,
        accessToken: String,
        streamerToggleFollowingInformation: StreamerToggleFollowingInformation,
    ): FollowingState {
        streamingShowRepository.unfollowStreamer(accessToken, streamerToggleFollowingInformation)
        // The unfollow call must finish before this fetch, or the list could still contain the
        // creator and the mapper would report it as followed.
        return streamingShowRepository.getFollowedCreatorIds(accessToken)
            .let {
                followStateMapper.map(StreamerFollowInformation(streamerToggleFollowingInformation.creatorId, it))
            }
    }

    /**
     * Bundles the pre-toggle follow flag with the request data so execute takes a single argument.
     */
    data class IsFollowingAndStreamerToggleFollowingInformation(
        val isFollowing: Boolean,
        val streamerToggleFollowingInformation: StreamerToggleFollowingInformation,
    )
}
