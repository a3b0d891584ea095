package de.galronia.app.data.utils

import app.error.mapper2.ThrowableToErrorMapper
import logging.Logger
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

suspend fun <T> Result<T>.getOrThrowErrorPcg(
	mapper: ThrowableToErrorMapper,
): T = getOrElse {
	// Propagate cancellation of the calling coroutine instead of mapping it
	if (it is CancellationException) {
		// Throws only if this coroutine is cancelled; a CancellationException from elsewhere falls
		// through to mapping.
		coroutineContext.ensureActive()
	}
	throw mapper.map(it) as Throwable
}

suspend fun <T> Result<T>.getOrThrowErrorPcg(
	mapper: ThrowableToErrorMapper,
	logger: (() -> String)?,
): T = getOrElse {
	// Propagate cancellation of the calling coroutine instead of mapping it
	if (it is CancellationException) {
		coroutineContext.ensureActive()
	}
	// The message lambda runs only on failure, logging the unmapped throwable.
	logger?.let { logger -> Logger.e(it, logger()) }
	throw mapper.map(it) as Throwable
}
