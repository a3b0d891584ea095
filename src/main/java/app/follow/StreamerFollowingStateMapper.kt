/*
 * Maps follow information to Following when followedCreatorIds contains creatorIdToVerify by exact
 * equality, otherwise Unfollowed; "b" with ["a", "b"] gives Following, and with an empty list
 * gives Unfollowed.
 */
package app.follow

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import kotlinx.coroutines.CoroutineDispatcher

class StreamerFollowingStateMapper(dispatcher: CoroutineDispatcher) : BaseMapper<StreamerFollowInformation, FollowingState>(dispatcher) {
    override suspend fun mapItem(item: StreamerFollowInformation): FollowingState {
        return if (item.followedCreatorIds.contains(item.creatorIdToVerify)) {
            FollowingState.Following
        } else {
            FollowingState.Unfollowed
        }
    }

}
