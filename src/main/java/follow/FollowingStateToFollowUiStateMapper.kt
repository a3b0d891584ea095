/*
 * Maps each domain FollowingState one-to-one to the FollowUiState of the same name, on the base
 * mapper's dispatcher.
 */
package follow

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import kotlinx.coroutines.CoroutineDispatcher

/** A creator's following state as the follow button shows it (used by FeedMapper). */
class FollowingStateToFollowUiStateMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<FollowingState, FollowUiState>(defaultDispatcher) {
    /**
     * The when has no else branch, so adding a FollowingState value stops compilation until it is
     * mapped here.
     */
    override suspend fun mapItem(item: FollowingState): FollowUiState = when (item) {
        FollowingState.Following -> FollowUiState.Following
        FollowingState.Unfollowed -> FollowUiState.Unfollowed
        FollowingState.Hidden -> FollowUiState.Hidden
    }
}
