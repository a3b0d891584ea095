package de.galronia.app.debug.upcomingshows

/** An upcoming show as the debug list shows it (used by UpcomingShowsDebugViewModel and the fragment's cards). */
data class ShowUiModel(val id: String, val title: String)
