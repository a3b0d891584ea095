/*
 * Turns a RenreZoHttpException into a domain Error by choosing the registration or confirmation
 * mapper by subtype. Each path wraps the mapper call in a Result and logs any failure through
 * Timber along with the input. On failure it returns Error.Unknown, which carries the failure's
 * message and cause. If the calling coroutine has been cancelled, the cancellation is rethrown
 * instead of being turned into an error. The dispatcher is only passed on to BaseMapper.
 */
package de.galronia.app.data.error.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.renrezo.model.RenreZoHttpException
import de.galronia.app.domain.error.Error
import app.mapper3.DefaultDispatcher
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import app.error.mapper2.RenreZoConfirmationErrorMapper
import app.error.mapper2.RenreZoRegistrationErrorMapper

class RenreZoHttpExceptionToErrorMapper(
    private val renreZoRegistrationHttpExceptionToErrorMapper: RenreZoRegistrationErrorMapper,
    private val renreZoConfirmationHttpExceptionToErrorMapper: RenreZoConfirmationErrorMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<RenreZoHttpException, Error>(defaultDispatcher) {

    /**
     * No else branch, so every new RenreZoHttpException subtype needs its own branch here.
     */
    override suspend fun mapItem(from: RenreZoHttpException): Error = when (from) {
        is RenreZoHttpException.Registration -> toError(from)
        is RenreZoHttpException.Confirmation -> toError(from)
    }

    /**
     * Registration path. A CancellationException from the delegate while this coroutine is still
     * active, such as one from a cancelled inner scope, passes ensureActive. It is then logged and
     * becomes Error.Unknown like any other failure.
     */
    private suspend fun toError(from: RenreZoHttpException.Registration): Error {
        val result = try {
            Result.success(renreZoRegistrationHttpExceptionToErrorMapper.map(from))
        } catch (exception: Throwable) {
            // Rethrows if the calling coroutine itself has been cancelled
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            // Because the catch is on Throwable, JVM Errors such as OutOfMemoryError are also kept
            // in the Result instead of propagating.
            Result.failure(exception)
        }
        // The failure and the input reach Timber.e before the fallback is built.
        result.exceptionOrNull()?.let { exception ->
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            // The input's toString goes into the message, for example "Could not map from <input>
            // to Error", since Error's simple name is "Error".
            Timber.e(exception, "Could not map from $from to ${Error::class.simpleName}")
        }
        // On success this returns the delegate's Error unchanged. On failure, message may be null
        // if the exception has none.
        return result.getOrElse { exception ->
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            Error.Unknown(
                message = exception.message,
                cause = exception
            )
        }
    }

    /**
     * Confirmation path, identical step for step to the registration path except for the delegate
     * mapper it calls.
     */
    private suspend fun toError(from: RenreZoHttpException.Confirmation): Error {
        val result = try {
            Result.success(renreZoConfirmationHttpExceptionToErrorMapper.map(from))
        } catch (exception: Throwable) {
            // Rethrows if the calling coroutine itself has been cancelled
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(exception)
        }
        result.exceptionOrNull()?.let { exception ->
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            Timber.e(exception, "Could not map from $from to ${Error::class.simpleName}")
        }
        return result.getOrElse { exception ->
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            Error.Unknown(
                message = exception.message,
                cause = exception
            )
        }
    }
}
