/*
 * Builds a StreamerToggleFollowingInformation from a follow, a loaded user and a follow origin.
 * The public entry wraps the three inputs in one FollowAndUserInformationAndOrigin item and passes
 * it to the inherited map. mapItem, the BaseMapper override, reads that item, converts the origin
 * with a separate injected mapper and assembles the streamer id, customer number and a context
 * object.
 */
package de.galronia.app.zenvivel.common.follow.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import de.galronia.app.domain.zenvivel.common.follow.model.StreamerToggleFollowingInformation
import de.galronia.app.zenvivel.common.follow.model.FollowOrigin
import de.galronia.app.zenvivel.feed.model.UserInformation
import kotlinx.coroutines.CoroutineDispatcher
import mapper.FollowOriginToStreamerToggleFollowingInformationOriginMapper

class FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper(
    defaultDispatcher: CoroutineDispatcher,
    private val followOriginToStreamerToggleFollowingInformationOriginMapper: FollowOriginToStreamerToggleFollowingInformationOriginMapper
) : BaseMapper<FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper.FollowAndUserInformationAndOrigin, StreamerToggleFollowingInformation>(
    defaultDispatcher
) {

    suspend fun toStreamerToggleFollowingInformation(
        follow: Follow,
        userInformation: UserInformation.Loaded,
        followOrigin: FollowOrigin
    ): StreamerToggleFollowingInformation {
        return map(
            FollowAndUserInformationAndOrigin(
                follow, userInformation, followOrigin
            )
        )
    }

    /**
     * The followed streamer id goes into both the top-level result and the context, so the two
     * always carry the same value.
     */
    override suspend fun mapItem(
        item: FollowAndUserInformationAndOrigin
    ): StreamerToggleFollowingInformation {
        val follow = item.follow
        val user = item.userInformation

        val followedStreamerId = follow.streamerId
        val customerNumber = user.customerNumber
        // The origin is not copied as is: the injected mapper translates it, and only the value of
        // its result is kept.
        val origin =
            followOriginToStreamerToggleFollowingInformationOriginMapper.map(item.followOrigin).value
        val streamerName = follow.streamerName
        // A blank origin id is treated as absent
        val originId = follow.originId.ifBlank { null }
        val userName = user.userName

        // Arguments are positional, so their order has to follow the Context constructor's
        // parameter order.
        val followContext =
            StreamerToggleFollowingInformation.Context(
                origin,
                followedStreamerId,
                streamerName,
                originId,
                userName
            )

        return StreamerToggleFollowingInformation(followedStreamerId, customerNumber, followContext)
    }

    data class FollowAndUserInformationAndOrigin(
        val follow: Follow,
        val userInformation: UserInformation.Loaded,
        val followOrigin: FollowOrigin
    )
}
