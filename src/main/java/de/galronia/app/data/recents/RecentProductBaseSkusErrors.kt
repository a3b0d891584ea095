package de.galronia.app.data.recents

import gt.a_2
import kotlinx.coroutines.flow.FlowCollector

// Logs failures while reading the recent products from the database
internal val logRecentProductBaseSkusError: suspend FlowCollector<*>.(Throwable) -> Unit = { exception ->
    a_2.a.e(exception, "Could not get recent products from database")
}
