/*
 * Turns a Retrofit HttpException into a domain Error by offering its HTTP response to a fixed
 * sequence of body mappers, each of which either returns an Error or throws. mapItem walks that
 * sequence in the order written here, not in constructor order, and returns the first result; a
 * throw moves on to the next mapper unless the coroutine was cancelled. With no response, or when
 * every mapper throws, the result is Error.Unknown.
 */
package de.galronia.app.data.error.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.error.Error
import app.mapper3.DefaultDispatcher
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import retrofit2.HttpException

/**
 * Twelve mappers are injected, one per specific failure; three are public properties and the rest
 * private, but mapItem uses all alike. The dispatcher is only handed to BaseMapper.
 */
class HttpBadRequestExceptionToErrorMapper(
    val keyDetailFailureResponseBodyToInstallmentsPaymentMethodNotAllowedForOrderErrorMapper: FailureErrorMapper.InstallmentsNotAllowedMapper,
    private val keyDetailFailureResponseBodyToPasswordNotCompliantErrorMapper: FailureErrorMapper.PasswordNotCompliantMapper,
    private val keyDetailFailureResponseBodyToDuplicatedAccountErrorMapper: FailureErrorMapper.DuplicateAccountMapper,
    private val keyDetailFailureResponseBodyToInvalidEmailErrorMapper: FailureErrorMapper.InvalidEmailMapper,
    private val keyDetailOrderFailureResponseBodyToInvalidStreetNumberForOrderErrorMapper: OrderFailureErrorMapper.InvalidStreetNumberMapper,
    val keyDetailOrderFailureResponseBodyToInvalidPaymentMethodForOrderErrorMapper: OrderFailureErrorMapper.InvalidPaymentMethodMapper,
    val keyDetailFailureResponseBodyToInvalidStreetNumberMapper: FailureErrorMapper.InvalidStreetNumberOrderMapper,
    private val keyDetailFailureResponseBodyToInvalidPostNumberAddressErrorMapper: FailureErrorMapper.InvalidPostNumberMapper,
    private val keyDetailFailureResponseBodyToInvalidAddressErrorMapper: FailureErrorMapper.InvalidAddressMapper,
    private val keyDetailFailureResponseBodyToMissingPhoneNumberErrorMapper: FailureErrorMapper.PhoneNumberMissingBulkyMapper,
    private val keyDetailFailureResponseBodyToInvalidBillingAddressMapper: FailureErrorMapper.InvalidBillingAddressMapper,
    private val keyDetailFailureResponseBodyToInvalidIbanFailureMapper: FailureErrorMapper.InvalidIbanMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<HttpException, Error>(defaultDispatcher) {

    override suspend fun mapItem(exception: HttpException): Error {
        // Each mapper is tried in turn; the first one that succeeds provides the error.
        exception.response()?.let { response ->
            runCatching {
                // This return leaves mapItem from inside the inline runCatching lambda, so
                // the first mapper that returns ends the search. A mapper that throws is skipped.
                return@mapItem keyDetailFailureResponseBodyToInstallmentsPaymentMethodNotAllowedForOrderErrorMapper.map(response)
            }.onFailure {
                // runCatching also catches CancellationException, which would hide cancellation of
                // this coroutine. ensureActive rethrows when the job is cancelled, ending the
                // whole chain; a CancellationException raised while the job is still active counts
                // as an ordinary failure, and the next mapper runs.
                if (it is CancellationException) coroutineContext.ensureActive()
            }
            runCatching {
                // Because the first success wins, position is priority: a body accepted by both
                // this order payment-method mapper and a later one yields this mapper's Error.
                return@mapItem keyDetailOrderFailureResponseBodyToInvalidPaymentMethodForOrderErrorMapper.map(response)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
            }
            runCatching {
                // The order street-number mapper runs before the general street-number mapper
                // below, so a body both accept yields the order variant.
                return@mapItem keyDetailOrderFailureResponseBodyToInvalidStreetNumberForOrderErrorMapper.map(response)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
            }
            runCatching {
                return@mapItem keyDetailFailureResponseBodyToInvalidStreetNumberMapper.map(response)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
            }
            runCatching {
                return@mapItem keyDetailFailureResponseBodyToPasswordNotCompliantErrorMapper.map(response)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
            }
            runCatching {
                return@mapItem keyDetailFailureResponseBodyToDuplicatedAccountErrorMapper.map(response)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
            }
            runCatching {
                return@mapItem keyDetailFailureResponseBodyToInvalidEmailErrorMapper.map(response)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
            }
            runCatching {
                return@mapItem keyDetailFailureResponseBodyToInvalidAddressErrorMapper.map(response)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
            }
            runCatching {
                return@mapItem keyDetailFailureResponseBodyToInvalidPostNumberAddressErrorMapper.map(response)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
            }
            runCatching {
                return@mapItem keyDetailFailureResponseBodyToMissingPhoneNumberErrorMapper.map(response)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
            }
            runCatching {
                // IBAN is tried before billing address although the constructor lists them the
                // other way round; swapping these blocks changes the Error for a body both accept.
                return@mapItem keyDetailFailureResponseBodyToInvalidIbanFailureMapper.map(response)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
            }
            runCatching {
                // If this last mapper also throws, control leaves the let block and falls through
                // to the Unknown fallback.
                return@mapItem keyDetailFailureResponseBodyToInvalidBillingAddressMapper.map(response)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
            }
        }
        // Retrofit's message() is the HTTP status message, and the exception itself is kept
        // alongside it.
        return Error.Unknown(exception.message(), exception)
    }
}
