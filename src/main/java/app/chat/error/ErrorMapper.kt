/*
 * Turns any Throwable into the chat domain Error type, so callers see a small fixed set of
 * failures instead of raw exceptions. HTTP failures are handed to the separate HTTP mapper. Values
 * that already are an Error come back unchanged. Anything unmatched is wrapped as Error.Unknown
 * with its message and cause.
 */
package app.chat.error

import app.mapper3.DefaultDispatcher
import com.ixbefen.chat.corelib.domain.common.error.ChatFailure
import com.ixbefen.chat.corelib.domain.common.error.Error
import com.ixbefen.domain.mapper.BaseMapper
import java.io.EOFException
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.HttpException

class ErrorMapper(
    private val httpExceptionToErrorMapper: HttpErrorMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<Throwable, Error>(defaultDispatcher) {

    override suspend fun mapItem(e: Throwable): Error {
        // Branches are checked top to bottom, so the specific IOException subclasses above must
        // stay ahead of the generic IOException branch or they would fall into it.
        return when (e) {
            is EOFException, is SSLException -> ChatFailure.ConnectionExpired
            is SocketException, is SocketTimeoutException, is UnknownHostException -> Error.Connection
            is HttpException -> httpExceptionToErrorMapper.map(e)
            is Error -> e
            is IOException -> {
                // The match ignores case, so "Closed" also counts as a connection error; a null
                // message fails the match and yields Error.Unknown(null, e).
                if (e.message.equals("closed", true)) Error.Connection
                else Error.Unknown(e.message, e)
            }
            else -> Error.Unknown(e.message, e)
        }
    }
}
