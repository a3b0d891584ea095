/*
 * Replaces the current UI state, whatever it is, with the error state built from the given
 * exception.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import kotlinx.coroutines.flow.update

internal suspend fun StreamsFeedViewModel.onRetryClickedErrorHandler(e: Throwable) {
        uiStateFlow.update { _: StreamsFeedUiState ->
            toErrorState(e)
        }
    }
