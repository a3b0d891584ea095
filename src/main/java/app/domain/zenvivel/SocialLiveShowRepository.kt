package app.domain.zenvivel

import annotations.Serializer
import de.galronia.app.domain.zenvivel.common.follow.model.StreamerToggleFollowingInformation
import de.galronia.app.domain.zenvivel.player.model.StreamStatisticsInformation
import de.galronia.app.zenvivel.common.follow.viewmodel.FilteringFlow
import kotlinx.coroutines.flow.Flow
import liveshow.LiveShowRepository

/**
 * Adds live show members to LiveShowRepository. The two getters and the streamer profile, follow
 * and unfollow calls carry the Serializer annotation.
 */
interface SocialLiveShowRepository : LiveShowRepository {
    @get:Serializer
    val liveShowFlow: Flow<Boolean>
    /**
     * This is not a suspend function, so it can be called outside a coroutine.
     */
    fun setPlayerVisible(isVisible: Boolean)
    /**
     * Several calls here return Any?, so this interface does not fix what they return. Callers
     * have to check or cast the result themselves.
     */
    suspend fun updateViewerStatistics(
        localUri: StreamStatisticsInformation,
        showId: String
    ): Any?
    @get:Serializer
    val followViewModel: FilteringFlow
    suspend fun stopLiveStream()
    suspend fun refreshLiveState(): Any?
    suspend fun startLiveStream()
    suspend fun loadStreamStatus(): Any?
    suspend fun sendStreamStatistics(
        statistics: StreamStatisticsInformation,
        itemId: String,
    ): Any?

    suspend fun logPlaybackStatistics(
        error: StreamStatisticsInformation,
        creatorId: String
    ): Any?
    suspend fun fetchShowByIdentifier(showId: String): Any?
    @Serializer
    suspend fun fetchStreamerProfile(showId: String): Any?
    val isLive: Boolean
    @Serializer
    suspend fun followStreamer(
        creatorId: String,
        following: StreamerToggleFollowingInformation,
    ): Any?
    @Serializer
    suspend fun unfollowStreamer(
        creatorId: String,
        following: StreamerToggleFollowingInformation,
    ): Any?
}
