package de.galronia.app.data.utils

import app.error.mapper2.ThrowableToErrorMapper
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger

/**
 * Like [getOrThrowErrorPcg], naming the input the failed call worked on in the log (used by
 * AddressRepositoryImpl): the value or the failure mapped to the app's Error.
 */
suspend fun <T> Result<T>.getOrThrowErrorPcgLogged(
	mapper: ThrowableToErrorMapper,
	input: () -> Any?,
): T = getOrElse {
	if (it is CancellationException) coroutineContext.ensureActive()
	Logger.e(it, "Call failed for ${input()}")
	throw mapper.map(it) as Throwable
}
