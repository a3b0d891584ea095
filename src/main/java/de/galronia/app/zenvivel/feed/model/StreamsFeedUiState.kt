/*
 * Models the streams feed screen as exactly one state at a time: loading, empty, one of two
 * errors, or complete with an immutable item list.
 */
package de.galronia.app.zenvivel.feed.model

import kotlinx.collections.immutable.ImmutableList
import de.galronia.app.zenvivel.R

sealed class StreamsFeedUiState {
    /**
     * Each error fixes its message and icon resource ids, so any Error renders without further
     * branching.
     */
    sealed class Error(
        val messageRes: Int,
        val iconRes: Int,
    ) : StreamsFeedUiState() {
        data object Unknown : StreamsFeedUiState.Error(R.string.unknown_error, R.drawable.ic_error)
        data object Connection : StreamsFeedUiState.Error(R.string.connection_error, R.drawable.ic_wifi)
    }

    data object Loading : StreamsFeedUiState()
    data object EmptyList : StreamsFeedUiState()
    data class Complete(
        val uiModels: ImmutableList<StreamsFeedItemUiModel>,
    ) : StreamsFeedUiState()
}
