package de.galronia.app.data.recents

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

// Logs failures while reading the recent products from the database
internal val logRecentProductBaseSkusError: suspend FlowCollector<*>.(Throwable) -> Unit = { exception ->
    Timber.e(exception, "Could not get recent products from database")
}
