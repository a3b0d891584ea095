package de.galronia.app.zenvivel.show.upcoming

/** The teaser's one-off events (UpcomingShowTeaserViewModel.teaserEvents); none is sent yet. */
sealed interface MainUpcomingEvents
