/*
 * Fetches the upcoming shows once on creation and again on each retry, and turns the result into a
 * screen state. The state is published through a flow that starts at Loading. Each call launches
 * in viewModelScope, so work stops when the view model is cleared. Overlapping calls all run, and
 * whichever finishes last sets the state.
 */
package de.galronia.app.debug.upcomingshows

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.feed.usecase.StreamsFeedSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

internal class UpcomingShowsDebugViewModel(
    private val getStreamsFeedAndNotifyOfRefreshUseCase: StreamsFeedSource
) : ViewModel() {
    private val _uiState = MutableStateFlow<UpcomingShowsUiState>(UpcomingShowsUiState.Loading)
    /**
     * Exposed as the read-only StateFlow type so only this class can change the state.
     */
    val uiState: StateFlow<UpcomingShowsUiState> = _uiState

    init {
        getUpcomingStreamShowList()
    }

    fun getUpcomingStreamShowList() {
        viewModelScope.launch {
            _uiState.value =
                try {
                    // Any Throwable from the feed, cancellation included, is logged and turned
                    // into Error.
                    val streamsFeed = getStreamsFeedAndNotifyOfRefreshUseCase.execute()
                    if (streamsFeed.upcomingShows.isEmpty()) {
                        UpcomingShowsUiState.Empty
                    } else {
                        val shows = streamsFeed.upcomingShows
                        UpcomingShowsUiState.Content(toUiModels(shows))
                    }
                } catch (e: Throwable) {
                    Timber.e(e, "Couldn't fetch upcoming shows for DebugView")
                    UpcomingShowsUiState.Error
                }
        }
    }

    /**
     * Keeps only each show's id and title, in feed order.
     */
    private suspend fun toUiModels(shows: List<Show.Upcoming>): List<ShowUiModel> =
        shows.map { show -> ShowUiModel(id = show.id, title = show.showTitle) }
}
