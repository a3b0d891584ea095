/*
 * Implements the user repository by combining a local personal-information store with calls to a
 * remote user API. Each remote operation is a chain of Result steps: it formats the access token,
 * calls a freshly created API service, maps the response, logs any failure with Timber, and
 * finally resolves the result through getOrThrowErrorPcg with the throwable-to-error mapper. The
 * private Result helpers at the bottom of the file make each chain cancellation-aware. Local reads
 * turn stored entities into domain personal information and give null when that mapping fails.
 */
package de.galronia.app.data.user

import auth.AccessTokenFormatter
import de.galronia.app.data.user.mapper.UserDetailResponseToUserDetailsMapper
import de.galronia.app.data.user.model.request.ChangeEmailRequest
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.account.model.Password
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.user.model.CurrentAndNewPassword
import de.galronia.app.domain.user.model.LoginState
import de.galronia.app.domain.user.model.MarketConsentInformation
import de.galronia.app.domain.user.model.UserDetails
import app.error.mapper2.ThrowableToErrorMapper
import java.net.HttpURLConnection
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.data.mapper.DtoToPersonalInformationMapper
import app.data.mapper.PersonalInformationToDtoMapper
import app.personalinfo.PersonalInformationEntity
import app.personalinfo.UserApi
import app.domain.tvshowlist.UserRepository
import retrofit2.HttpException
import timber.log.Timber
import app.mapper2.ChangePasswordMapper
import app.mapper2.LoginStateMapper
import app.mapper2.MarketConsentInformationMapper
import app.mapper2.MarketConsentRequestMapper

/**
 * userServiceCreator is invoked inside every remote operation rather than once, so each call uses
 * whatever service instance the lambda returns at that moment.
 */
class UserRepositoryImpl(
    private val userServiceCreator: () -> UserApi,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val userDetailResponseToUserDetailsMapper: UserDetailResponseToUserDetailsMapper,
    private val personalInformationEntityEntityToPersonalInformationMapper: DtoToPersonalInformationMapper,
    private val marketConsentResponseToMarketConsentInformationMapper: MarketConsentInformationMapper,
    private val isMarketConsentAllowedToMarketConsentRequestMapper: MarketConsentRequestMapper,
    private val personalInformationToPersonalInformationEntityMapper: PersonalInformationToDtoMapper,
    private val currentAndNewPasswordToChangeUserPasswordRequestBodyMapper: ChangePasswordMapper,
    private val loginStateResponseToLoginStateMapper: LoginStateMapper,
    private val personalInformationDao: PersonalInformationDao,
    private val accessTokenFormatter: AccessTokenFormatter
) : UserRepository {

    /**
     * Yields null in two cases: when the DAO holds no entity, and when mapping the stored entity
     * fails, which is logged.
     */
    override suspend fun getPersonalInformation(): UserDetails.PersonalInformation? =
        personalInformationDao.getPersonalInformation()?.toPersonalInformationOrNull()

    /**
     * Each DAO emission is mapped the same way, so an entity that cannot be mapped shows up as a
     * null emission rather than ending the flow.
     */
    override fun getUserDataSource(): Flow<UserDetails.PersonalInformation?> = personalInformationDao
        .observePersonalInformation()
        .map { it?.toPersonalInformationOrNull() }

    /**
     * Only clears the locally stored personal details and makes no remote call.
     */
    override suspend fun logout() = personalInformationDao.deleteAllPersonalDetails()

    override suspend fun changeUserEmail(accessToken: String, password: String, newEmail: String) {
        userServiceCreator().suspendRunCatching {
            // The token is formatted inside the catching block, so an exception from the formatter
            // becomes a failure of this chain like any API error.
            changeEmail(accessTokenFormatter.format(accessToken), ChangeEmailRequest(password, newEmail))
        }.suspendOnFailure {
            Timber.e(it, "Change user email failed.")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override suspend fun persistPersonalDetails(details: UserDetails) {
        // Mapping and DAO insertion form one chain, but a failure is neither logged nor passed
        // through the error mapper: suspendGetOrThrow rethrows the original throwable.
        personalInformationToPersonalInformationEntityMapper.suspendRunCatching {
            map(details.personalInformation)
        }.suspendMapCatching {
            personalInformationDao.createPersonalDetails(it)
        }.suspendGetOrThrow()
    }

    override suspend fun changeUserPassword(accessToken: String, currentPassword: String, newPassword: String) {
        currentAndNewPasswordToChangeUserPasswordRequestBodyMapper.suspendRunCatching {
            map(CurrentAndNewPassword(currentPassword, Password(newPassword)))
        }.suspendMapCatching { body ->
            userServiceCreator().changePassword(accessTokenFormatter.format(accessToken), body)
        }.suspendMapCatching { response ->
            response.apply {
                // Only a response whose raw HTTP result is unsuccessful is inspected. For example,
                // code 403 throws Error.InvalidCurrentPassword and 500 throws an HttpException
                // built from the response. Because they are thrown inside suspendMapCatching, both
                // become failures that are logged and then resolved by getOrThrowErrorPcg.
                raw().takeIf { !it.isSuccessful }?.also {
                    throw when (it.code) {
                        HttpURLConnection.HTTP_FORBIDDEN -> Error.InvalidCurrentPassword
                        else -> HttpException(this)
                    }
                }
            }
        }.suspendOnFailure {
            Timber.e(it, "Change user password failed")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override suspend fun getMarketConsentInformation(email: String): MarketConsentInformation =
        userServiceCreator().suspendRunCatching {
            getMarketResearchConsent(accessTokenFormatter.format(email))
        }.suspendMapCatching {
            // If the mapper returns null, requireNotNull turns it into an IllegalArgumentException
            // failure rather than a null result.
            requireNotNull(marketConsentResponseToMarketConsentInformationMapper.map(it))
        }.suspendOnFailure {
            Timber.e(it, "Could not get ${MarketConsentInformation::class.simpleName}")
        }.getOrThrowErrorPcg(throwableToErrorMapper)

    override suspend fun sendMarketConsent(accessToken: String, allowed: Boolean) {
        isMarketConsentAllowedToMarketConsentRequestMapper.suspendRunCatching {
            map(allowed)
        }.suspendMapCatching {
            userServiceCreator().updateMarketResearchConsent(accessTokenFormatter.format(accessToken), it)
        }.suspendOnFailure {
            Timber.e(it, "Could not send market consent")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * The token is formatted outside any Result chain, so a formatter exception propagates
     * directly instead of going through the error mapper.
     */
    override suspend fun fetchUserAddress(accessToken: String): UserDetails =
        getUserDetailsWithFormattedAccessToken(accessTokenFormatter.format(accessToken))

    /**
     * Same remote fetch and mapping as getUserDetailsWithFormattedAccessToken, but token
     * formatting happens inside the chain, and the details are returned without being persisted.
     */
    override suspend fun getUserDetailsWithoutPersistingPersonalInfo(accessToken: String): UserDetails =
        accessTokenFormatter.suspendRunCatching {
            format(accessToken)
        }.suspendMapCatching {
            userServiceCreator().getPersonalDetails(it)
        }.suspendMapCatching {
            userDetailResponseToUserDetailsMapper.map(it)
        }.suspendOnFailure {
            Timber.e(it, "Couldn't get user details")
        }.getOrThrowErrorPcg(throwableToErrorMapper)

    /**
     * Unlike the other remote calls, this chain has no failure logging; failures go straight to
     * getOrThrowErrorPcg.
     */
    override suspend fun getLoginState(accessToken: String): LoginState =
        accessTokenFormatter.suspendRunCatching {
            format(accessToken)
        }.suspendMapCatching {
            userServiceCreator().getLoginState(it)
        }.suspendMapCatching {
            loginStateResponseToLoginStateMapper.map(it)
        }.getOrThrowErrorPcg(throwableToErrorMapper)

    override suspend fun deleteUserAccount(accessToken: String) {
        // The API result is discarded; only success or failure matters to the caller.
        userServiceCreator().suspendRunCatching {
            deleteAccount(accessTokenFormatter.format(accessToken))
        }.suspendOnFailure {
            Timber.e(it, "Couldn't delete user account.")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Expects a token that is already formatted and passes it to the API unchanged.
     */
    suspend fun getUserDetailsWithFormattedAccessToken(accessToken: String) =
        userServiceCreator().suspendRunCatching {
            getPersonalDetails(accessToken)
        }.suspendMapCatching {
            userDetailResponseToUserDetailsMapper.map(it)
        }.suspendOnFailure {
            Timber.e(it, "Couldn't get user details")
        }.getOrThrowErrorPcg(throwableToErrorMapper)

    /**
     * Declared as a member extension so it can reach the mapper. Any mapping failure is logged
     * with the entity and collapses to null.
     */
    suspend fun PersonalInformationEntity.toPersonalInformationOrNull() =
        personalInformationEntityEntityToPersonalInformationMapper.suspendRunCatching {
            map(this@toPersonalInformationOrNull)
        }.suspendOnFailure {
            Timber.e(it, "Could not get ${UserDetails.PersonalInformation::class.simpleName} from $this")
        }.suspendGetOrNull()
}

// Result helpers that, unlike the standard ones, rethrow when the calling coroutine has been cancelled.

private suspend inline fun <T, R> T.suspendRunCatching(block: T.() -> R): Result<R> =
    try {
        Result.success(block())
    } catch (e: Throwable) {
        // ensureActive throws only if the calling coroutine is actually cancelled. A
        // CancellationException caught while the coroutine is still active is kept as an ordinary
        // failure.
        if (e is CancellationException) coroutineContext.ensureActive()
        Result.failure(e)
    }

private suspend inline fun <T, R> Result<T>.suspendMapCatching(transform: (T) -> R): Result<R> {
    if (isFailure) {
        val exception = exceptionOrNull()
        // A failure passes through untouched apart from the cancellation check. The
        // IllegalStateException fallback covers the case where a failed Result reports no
        // exception.
        if (exception is CancellationException) coroutineContext.ensureActive()
        return Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
    }
    // On success, suspendGetOrThrow returns the value, and the transform runs under the same
    // catching rules as the first step.
    return suspendRunCatching { transform(suspendGetOrThrow()) }
}

private suspend inline fun <T> Result<T>.suspendOnFailure(action: (Throwable) -> Unit): Result<T> {
    // The action runs only for a failure; the same Result is returned so the chain can continue.
    exceptionOrNull()?.let {
        if (it is CancellationException) coroutineContext.ensureActive()
        action(it)
    }
    return this
}

private suspend inline fun <T> Result<T>.suspendGetOrThrow(): T {
    if (exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
    // Rethrows the stored failure as-is, or returns the success value.
    return getOrThrow()
}

private suspend inline fun <T> Result<T>.suspendGetOrNull(): T? {
    val exception = exceptionOrNull()
    if (exception != null) {
        if (exception is CancellationException) coroutineContext.ensureActive()
        // Any failure yields null. On success getOrNull returns the value, which may itself be
        // null when T is nullable.
        return null
    }
    return getOrNull()
}
