/*
 * Builds the Complete stream-teaser UI state from a list of upcoming-show teaser models and a
 * swipe-up animation flag; the BaseMapper superclass receives the dispatcher it is given.
 */
package upcoming.mapper

import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState
import kotlinx.collections.immutable.toImmutableList

class CompleteStateMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<@JvmWildcard CompleteStateMapper.CompleteTeaserUiState, @JvmWildcard StreamTeaserUiState.Complete>(defaultDispatcher = defaultDispatcher) {

    /**
     * Input for mapItem; the order of uiModels carries through unchanged into the Complete state.
     */
    data class CompleteTeaserUiState(
        val uiModels: List<FeedShowUiModel.Upcoming.TeaserDetail>,
        val isSwipeUpAnimationViewVisible: Boolean
    )

    override suspend fun mapItem(item: CompleteTeaserUiState): StreamTeaserUiState.Complete {
        /**
         * The list goes through toImmutableList before it enters the UI state; the
         * swipe-up flag is copied as is.
         */
        return StreamTeaserUiState.Complete(
            uiModels = item.uiModels.toImmutableList(),
            isSwipeUpAnimationViewVisible = item.isSwipeUpAnimationViewVisible
        )
    }
}
