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

/** The result as an OperationResult: its value, or the failure mapped to the app's Error. */
suspend fun <T> Result<T>.emitResource(mapper: ThrowableToErrorMapper): app.operation.OperationResult<T> = fold(
	onSuccess = { app.operation.OperationResult.Success(it) },
	onFailure = {
		if (it is CancellationException) coroutineContext.ensureActive()
		app.operation.OperationResult.Error(mapper.map(it))
	},
)
