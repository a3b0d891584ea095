/*
 * Reads a Response's error body without consuming it, or throws HttpException when the response
 * was not successful.
 */
package app.util.collections

import retrofit2.HttpException
import retrofit2.Response

/**
 * Reads through a peek, so the error body can still be read again later.
 */
internal fun Response<*>.peekErrorBody(): String? = errorBody()?.source()?.peek()?.readString(Charsets.UTF_8)

internal fun Response<*>.throwIfNotSuccessful(): Unit {
    if (!raw().isSuccessful) throw HttpException(this)
}
