/*
 * Turns a Retrofit HttpException into a domain Error. With a response present, the basket-invalid
 * failure mapper is tried on it. A missing response, or any failure of that mapper, yields
 * Error.Unknown with the exception's message.
 */
package de.galronia.app.data.error.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.error.Error
import kotlinx.coroutines.ensureActive
import retrofit2.HttpException
import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class HttpConflictExceptionToErrorMapper(
    private val keyDetailFailureOfferResponseToInvalidProductAmountInBasketErrorMapper: FailureErrorMapper.BasketInvalidMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<HttpException, Error>(defaultDispatcher) {

    override suspend fun mapItem(data: HttpException): Error {
        // Without a response the failure mapper has no input, so the unknown error is returned at
        // once.
        val response = data.response() ?: return Error.Unknown(data.message(), data)

        // A cancellation is rethrown while the coroutine is no longer active; other failures fall back to the default error
        val result = try {
            Result.success(keyDetailFailureOfferResponseToInvalidProductAmountInBasketErrorMapper.map(response))
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }

        return result.getOrElse {
            if (it is CancellationException) coroutineContext.ensureActive()
            // The caught exception is discarded, but the original HttpException is attached.
            Error.Unknown(data.message(), data)
        }
    }
}
