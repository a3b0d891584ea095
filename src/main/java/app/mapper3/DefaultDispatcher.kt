package app.mapper3

import kotlinx.coroutines.CoroutineDispatcher

/** The coroutine dispatcher the mappers and data sources are given (Koin binds it as "default" or "io"). */
typealias DefaultDispatcher = CoroutineDispatcher
