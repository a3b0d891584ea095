/*
 * Hands each complete feed state's item models to three visibility processors on the view model:
 * the live-shows processor gets all items, while the others get flattened subsets.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import kotlinx.coroutines.flow.FlowCollector

internal class CompleteFeedCollector(private val viewModel: StreamsFeedViewModel) :
    FlowCollector<StreamsFeedUiState.Complete> {
    override suspend fun emit(value: StreamsFeedUiState.Complete) {
        viewModel.feedVisibleLiveShowsProcessor.setUiModels(value.uiModels)
        // Only individual recorded shows reach this processor, so two RecordedShows rows of three
        // shows each become one list of six.
        viewModel.feedRecordedVisibleShowsProcessor.setUiModels(
            newUiModels = value.uiModels.filterIsInstance<StreamsFeedItemUiModel.RecordedShows>()
                .flatMap { recordedShows -> recordedShows.shows }
        )
        viewModel.streamsFeedVisibleProductItemsTrackingDelegate.productListVisibleItemsProcessor.setUiModels(
            value.uiModels.filterIsInstance<StreamsFeedItemUiModel.ProductSlider>().flatMap { it.productItemUiModels })
    }
}
