/*
 * Turns a Throwable into a VerifyBasketResponse, but only for an HttpException with status 409,
 * whose error body is parsed with the injected Gson. Every other throwable is rethrown unchanged.
 * A failure while reading or parsing the body is logged and then rethrown.
 */
package app.data.catalog

import app.mapper3.DefaultDispatcher
import app.util.collections.peekErrorBody
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.basket.model.VerifyBasketResponse
import logging.Logger2
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import retrofit2.HttpException
import com.google.gson.Gson
import java.net.HttpURLConnection.HTTP_CONFLICT
import java.util.concurrent.CancellationException

public class VerifyBasketConflictMapper(
    private val gson: Gson,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<Throwable, VerifyBasketResponse>(
        defaultDispatcher,
    ) {
    override suspend fun mapItem(throwable: Throwable): VerifyBasketResponse {
        return when {
            throwable is HttpException && throwable.code() == HTTP_CONFLICT ->
                runCatching {
                    val errorString = throwable.response()?.peekErrorBody()
                    requireNotNull(errorString) {
                        "Cannot obtain response error body from $throwable"
                    }
                    gson.fromJson(errorString, VerifyBasketResponse::class.java)
                }.mapCatching {
                    // Gson can return null instead of throwing, so a null result becomes a failure
                    // here.
                    requireNotNull(it) {
                        "Cannot create ${VerifyBasketResponse::class.simpleName} from $it"
                    }
                }.onFailure {
                    // If this coroutine was cancelled, ensureActive rethrows before the log line.
                    // A CancellationException from elsewhere is logged and rethrown like any other
                    // error.
                    if (it is CancellationException) currentCoroutineContext().ensureActive()
                }.getOrElse {
                    Logger2.error(it, "Cannot map $throwable to ${VerifyBasketResponse::class.simpleName}")
                    throw it
                }
            else -> throw throwable
        }
    }
}
