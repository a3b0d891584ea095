package app.mapper3

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatcher the mappers run on (Dispatchers.Default in the app). */
typealias DefaultDispatcher = CoroutineDispatcher
