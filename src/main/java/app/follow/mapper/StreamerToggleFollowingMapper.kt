/*
 * Turns a domain follow-toggle request into the data-layer FollowRequestBody, running through
 * BaseMapper on the given dispatcher.
 */
package app.follow.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.zenvivel.common.follow.model.FollowRequestBody
import de.galronia.app.domain.zenvivel.common.follow.model.StreamerToggleFollowingInformation
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Mapper to convert from [StreamerToggleFollowingInformation] to [FollowRequestBody]
 *
 */
class StreamerToggleFollowingMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<StreamerToggleFollowingInformation, FollowRequestBody>(defaultDispatcher) {

    override suspend fun mapItem(item: StreamerToggleFollowingInformation): FollowRequestBody {
        with(item) {
            // creatorId is read from the nested context but placed at the body's top level, while
            // customerNumber comes from the item itself.
            return FollowRequestBody(
                creatorId = context.creatorId,
                customerNumber = customerNumber,
                context = with(context) {
                    // Inside with(context), origin, originId, streamerName and customerUsername
                    // resolve against context first and fall back to the outer item only if
                    // context lacks them.
                    FollowRequestBody.Context(
                        origin = origin,
                        originId = originId,
                        streamerName = streamerName,
                        customerUsername = customerUsername
                    )
                }
            )
        }
    }
}
