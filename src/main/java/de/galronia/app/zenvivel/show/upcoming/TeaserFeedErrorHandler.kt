/*
 * Serves as the catch handler of the teaser pipeline: it logs the failure and emits the view
 * model's error state in place of the failed stream, which then completes.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class TeaserFeedErrorHandler(
    private val viewModel: UpcomingShowTeaserViewModel
) : suspend FlowCollector<StreamTeaserUiState>.(Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<StreamTeaserUiState>, error: Throwable) {
        Logger2.e(error, "There was na error combining the teaser feed with the UserInformation")
        collector.emit(viewModel.toErrorState(error))
    }
}
