/*
 * Turns a Throwable into the FailureResponse parsed as JSON from an HTTP error body. It returns
 * null for anything that is not an HttpException, when there is no response or error body, and
 * when parsing throws.
 */
package app.data.error

import com.google.gson.Gson
import com.ixbefen.domain.mapper.BaseMapper

import de.galronia.app.data.common.failure.model.FailureResponse

import app.mapper3.DefaultDispatcher

import app.util.collections.peekErrorBody

import retrofit2.HttpException

import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive

class FailureMapper(
    val gson: Gson,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<Throwable, FailureResponse?>(defaultDispatcher) {
    override suspend fun mapItem(rawItem: Throwable): FailureResponse? {
        // A safe cast makes every non-HTTP error return null right away, without any parsing.
        val originalError = rawItem as? HttpException ?: return null

        return try {
            val response = originalError.response() ?: return null
            val responseBody = response.peekErrorBody() ?: return null
            // A body that is not valid JSON for FailureResponse throws here, and the catch below
            // turns that into null.
            gson.fromJson(responseBody, FailureResponse::class.java)
        } catch (ex: Throwable) {
            // A cancellation only propagates if the calling coroutine itself was cancelled
            if (ex is CancellationException) {
                // ensureActive throws only when this coroutine's own job is no longer active; any
                // other CancellationException is swallowed and null is returned.
                coroutineContext.ensureActive()
            }
            null
        }
    }
}
