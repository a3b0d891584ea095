package com.ixbefen.chat.corelib.data.util

import app.chat.error.ErrorMapper

/**
 * Returns the success value, or reports the failure to [onError] and throws the error produced by [errorMapper].
 */
suspend fun <T> Result<T>.getOrThrowError(
    throwableToErrorMapper: ErrorMapper,
    onError: ((Throwable) -> Unit)? = null
): T {
    return getOrElse { throwable ->
        onError?.invoke(throwable)
        // onError receives the original throwable first, and callers only ever see the mapped
        // error.
        throw throwableToErrorMapper.map(throwable)
    }
}
