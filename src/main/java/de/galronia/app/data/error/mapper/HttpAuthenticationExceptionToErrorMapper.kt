/*
 * Turns a Retrofit HttpException from an authentication request into a domain Error by passing its
 * HTTP response to a fixed series of failure mappers, each covering one kind of failure. mapItem
 * builds the ordered list on every call and returns the first Error any mapper produces. If the
 * exception has no response, or every mapper throws, the result is a generic authentication error
 * carrying the exception's message.
 */
package de.galronia.app.data.error.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.error.Error
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import retrofit2.HttpException
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Constructor parameter order does not affect matching; only the list order in mapItem decides
 * which mapper wins when several could apply.
 */
class HttpAuthenticationExceptionToErrorMapper(
    private val keyDetailFailureResponseBodyToNonExistingCustomerSessionFailureMapper: FailureErrorMapper.CustomerNotFoundMapper,
    private val keyDetailFailureResponseBodyToWrongCountrySessionFailureMapper: FailureErrorMapper.WrongCountryMapper,
    private val keyDetailFailureResponseBodyToWrongCredentialsSessionFailureMapper: FailureErrorMapper.WrongPasswordMapper,
    private val keyDetailFailureResponseBodyToPasswordNotAllowedErrorMapper: FailureErrorMapper.PasswordNotAllowedMapper,
    private val keyDetailFailureResponseBodyToTokenInvalidErrorMapper: FailureErrorMapper.TokenInvalidMapper,
    private val keyDetailFailureResponseBodyToTokenExpiredErrorMapper: FailureErrorMapper.TokenExpiredMapper,
    private val keyDetailFailureResponseBodyToNoCredentialSessionFailureMapper: FailureErrorMapper.NoCredentialsMapper,
    private val keyDetailFailureResponseBodyToLoginDisabledSessionFailureMapper: FailureErrorMapper.LoginDisabledMapper,
    private val keyDetailFailureResponseBodyToLoginNotAllowedInMobileSessionFailureMapper: FailureErrorMapper.LoginNotAllowedMobileShopMapper,
    private val keyDetailFailureResponseBodyToLoginNotAllowedForHelloUserSessionFailureMapper: FailureErrorMapper.LoginNotAllowedHelloUserMapper,
    private val keyDetailFailureResponseBodyToForbiddenSessionFailureMapper: FailureErrorMapper.ForbiddenMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<HttpException, Error>(defaultDispatcher) {

    override suspend fun mapItem(item: HttpException): Error {
        // response() can be null, leaving nothing for the mappers to inspect, so the generic error
        // is returned straight away.
        val httpResponse = item.response() ?: return Error.Http.Authentication(item.message())
        // Each mapper is tried in turn; the first one that succeeds decides the error
        val failureMapper = listOf(
            keyDetailFailureResponseBodyToWrongCountrySessionFailureMapper,
            keyDetailFailureResponseBodyToWrongCredentialsSessionFailureMapper,
            keyDetailFailureResponseBodyToNonExistingCustomerSessionFailureMapper,
            keyDetailFailureResponseBodyToPasswordNotAllowedErrorMapper,
            keyDetailFailureResponseBodyToTokenInvalidErrorMapper,
            keyDetailFailureResponseBodyToTokenExpiredErrorMapper,
            keyDetailFailureResponseBodyToNoCredentialSessionFailureMapper,
            keyDetailFailureResponseBodyToLoginDisabledSessionFailureMapper,
            keyDetailFailureResponseBodyToLoginNotAllowedInMobileSessionFailureMapper,
            keyDetailFailureResponseBodyToLoginNotAllowedForHelloUserSessionFailureMapper,
            keyDetailFailureResponseBodyToForbiddenSessionFailureMapper,
        )

        for (mapper in failureMapper) {
            try {
                // A mapper rejects a response by throwing; any Throwable is caught below and the
                // next mapper is tried.
                return mapper.map(httpResponse)
            } catch (e: Throwable) {
                // a cancellation only propagates if the coroutine itself is no longer active
                if (e is CancellationException) {
                    // ensureActive throws the job's own cancellation exception rather than
                    // rethrowing e, so a CancellationException from a mapper while the job is
                    // still active counts as a miss.
                    coroutineContext.ensureActive()
                }
                // try next
            }
        }
        // Reached when all eleven mappers threw; the result matches the missing-response case, so
        // callers cannot tell the two apart.
        return Error.Http.Authentication(item.message())
    }
}
