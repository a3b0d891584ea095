/*
 * Four states of the debug list; only Content carries data, and the other three are singleton
 * objects.
 */
package de.galronia.app.debug.upcomingshows

sealed class UpcomingShowsUiState {
    object Loading : UpcomingShowsUiState()
    data class Content(val shows: List<ShowUiModel>) : UpcomingShowsUiState()
    object Empty : UpcomingShowsUiState()
    object Error : UpcomingShowsUiState()
}
