/*
 * Logs a failure in the combined feed pipeline, then emits the view model's error state, so the
 * collector receives a UI state instead of the exception. Its function type matches the lambda
 * that the catch operator of kotlinx.coroutines takes.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

internal class CombineStreamsFeedErrorHandler(
    private val viewModel: StreamsFeedViewModel
) : suspend (FlowCollector<StreamsFeedUiState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<StreamsFeedUiState>, throwable: Throwable) {
        Logger2.e(
            throwable,
            "There was an error combining the StreamsFeed with the UserInformation"
        )
        return collector.emit(viewModel.toErrorState(throwable))
    }
}
