package app.domain.zenvivel

import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.follow.model.StreamerToggleFollowingInformation
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts
import de.galronia.app.domain.zenvivel.player.model.StreamStatisticsInformation
import kotlinx.coroutines.flow.Flow

/**
 * The streaming shows: the feed of streams and posts (kept up to date over the live-status
 * socket), the show being played, following creators and the stream statistics.
 */
interface SocialLiveShowRepository {
    suspend fun getStreamingShow(identifier: String): Show
    fun setShow(show: Show)
    fun getShow(): Show?
    /** The ids of the creators the customer with this access token follows. */
    suspend fun getFollowedCreatorIds(identifier: String): List<String>
    /** Connects to the live-status socket. */
    suspend fun startLiveStream()
    /** Disconnects from the live-status socket. */
    suspend fun stopLiveStream()
    suspend fun trackStreamShareEventForStatistics(information: StreamStatisticsInformation, userId: String)
    suspend fun trackStreamHeartBeatForStatistics(information: StreamStatisticsInformation, userId: String)
    suspend fun trackStreamViewEventForStatistics(information: StreamStatisticsInformation, userId: String)
    /** The streams and posts of the feed. */
    fun getFollowViewModel(): Flow<StreamShowsAndPosts>
    suspend fun refreshStreamShowsAndPosts()
    fun clear()
    fun setPlayerVisible(visible: Boolean)
    suspend fun followStreamer(streamerId: String, information: StreamerToggleFollowingInformation): FollowingState
    suspend fun unfollowStreamer(streamerId: String, information: StreamerToggleFollowingInformation)
    suspend fun getUpcomingShows(): List<Show>
    fun getIsLiveShowPresentInShowAndPostsFlow(): Flow<Boolean>
    fun isLive(): Boolean
}
