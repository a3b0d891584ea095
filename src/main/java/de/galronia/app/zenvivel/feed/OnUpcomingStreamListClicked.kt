/*
 * Holds one feed show item and, when invoked, reports a click on it through the view model's
 * tracking under the streaming show list screen.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.zenvivel.common.model.FeedShowUiModel

/**
 * Suspend lambda used in [StreamsFeedViewModel.onUpcomingStreamListClicked]
 */
class OnUpcomingStreamListClicked(
    private val viewModel: StreamsFeedViewModel,
    private val feedShowUiModel: FeedShowUiModel,
) {
    suspend operator fun invoke() {
        // No result or error handling here; any exception propagates to the caller.
        viewModel.trackFeedShowUiModelClick(
            feedShowUiModel,
            Screen.StreamingShowList
        )
    }
}
