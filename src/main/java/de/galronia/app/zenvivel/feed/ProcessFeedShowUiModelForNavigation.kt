/*
 * Handles a tap on a feed show item: first records the click, then converts the item into a
 * navigation parameter and publishes it through the view model's selected-show flow.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import timber.log.Timber

/**
 * Suspend lambda used in [StreamsFeedViewModel.processFeedShowUiModelForNavigation]
 */
class ProcessFeedShowUiModelForNavigation(
    private val viewModel: StreamsFeedViewModel,
    private val feedShowUiModel: FeedShowUiModel,
) {
    suspend operator fun invoke() {
        // Tracking runs before mapping, so the click is recorded even when the item cannot be
        // turned into a navigation target.
        StreamsFeedViewModel.trackFeedShowUiModelClick(
            viewModel,
            feedShowUiModel,
            Screen.StreamingShowList
        )
        // On failure the error is logged and selectedShowFlow keeps its previous value; on success
        // the new value is set, which collectors of that flow receive as the show to open.
        runCatching {
            viewModel.feedShowUiModelToStreamShowNavigationParameterMapper.map(feedShowUiModel)
        }.onFailure { throwable ->
            Timber.e(
                throwable,
                "Could not map stream show ui model: $feedShowUiModel to navigation parameter"
            )
        }.onSuccess { showToOpen ->
            viewModel.selectedShowFlow.value = showToOpen
        }
    }
}
