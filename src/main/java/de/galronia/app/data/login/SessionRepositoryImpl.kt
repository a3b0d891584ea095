/*
 * Manages the user's login session by combining remote APIs, a local session store, a
 * saved-credentials source and a shared revalidation counter. Login, password reset and token
 * refresh each follow one path: call the API, map the response to a Session and save it in the
 * store. Failures are logged, and except for refresh and backend logout they are passed through
 * getOrThrowErrorPcg with the error mapper. The exposed session flow runs every stored session
 * through validation. A session with a blank customer id starts a token refresh, and the shared
 * counter caps repeated refresh attempts; logout and failed logins set it back to zero.
 */
package de.galronia.app.data.login

import account.NewPasswordRequestMapper
import app.account.api.AccountApi
import auth.AccessTokenFormatter
import app.auth.SessionApi
import de.galronia.app.data.login.model.RefreshTokenRequestBody
import de.galronia.app.data.login.model.SessionResponse
import de.galronia.app.data.login.validation.RevalidationCounter
import de.galronia.app.data.login.validation.SessionValidationException
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.account.model.NewPasswordAndToken
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.login.model.Session
import app.error.mapper2.ThrowableToErrorMapper
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import logging.Logger
import app.data.mapper.LoginRequestMapper
import app.data.mapper.SessionResponseMapper
import app.personalinfo.UserApi
import app.data.preferences.SettingsStore
import app.resetpassword.ResetPasswordRequestMapper
import session.SessionRepository
import app.login.session.LoginRemoteSource
import app.login.session.SessionStore

/**
 * Each operation calls the API creator lambdas at call time instead of keeping an API instance.
 */
class SessionRepositoryImpl(
    private val sessionServiceCreator: () -> SessionApi,
    private val userServiceCreator: () -> UserApi,
    private val accountServiceCreator: () -> AccountApi,
    private val preferencesDataSource: SettingsStore,
    private val credentialsToLoginRequestBodyMapper: LoginRequestMapper,
    private val accountIdentifierToResetPasswordBodyMapper: ResetPasswordRequestMapper,
    private val sessionResponseToSessionMapper: SessionResponseMapper,
    private val newPasswordAndTokenToSetNewPasswordRequestMapper: NewPasswordRequestMapper,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val sessionDataSource: SessionStore,
    private val credentialsDataSource: LoginRemoteSource,
    private val sessionValidator: RevalidationCounter,
    accessTokenFormatter: AccessTokenFormatter
) : SessionRepository {

    /**
     * Built once and shared by all callers of sessionFlow(). Each emission passes through
     * validated, so collectors receive null in place of an invalid session. As a side effect this
     * can start a refresh, which saves a new session into the same store.
     */
    private val sessionFlow = sessionDataSource.sessionFlow.map(::validated)

    override suspend fun getSession(): Session? =
        sessionDataSource.loadSession()

    override fun sessionFlow(): Flow<Session?> =
        sessionFlow

    override suspend fun logout() {
        // Logout does nothing at all when no session is stored, because the backend logout needs
        // the refresh token.
        val refreshToken = sessionDataSource.loadSession()?.refreshToken ?: return
        // Backend errors are logged and swallowed inside logoutFromBackend, so the local session
        // and credentials are still cleared.
        logoutFromBackend(refreshToken = refreshToken)
        sessionDataSource.clearSession()
        credentialsDataSource.logout()
        // Resets the counter so that the next session starts with a full set of revalidation
        // attempts.
        sessionValidator.count = 0
    }

    override suspend fun refreshSession(): Session? = sessionDataSource.loadSession()

    /**
     * Unlike getSession, a missing session here is an error and throws IllegalArgumentException.
     */
    override suspend fun currentSession(): Session =
        sessionDataSource.fetchSession() ?: throw IllegalArgumentException("No session persisted!")

    override suspend fun clearSession() {
        sessionDataSource.clearSession()
    }

    override suspend fun resetPassword(newPasswordAndToken: NewPasswordAndToken) {
        val responseResult = runCatching {
            newPasswordAndTokenToSetNewPasswordRequestMapper.map(newPasswordAndToken).let { request ->
                accountServiceCreator().setPassword(request)
            }.let { toSession(it) }.also {
                // The save runs inside runCatching, so a failed save counts as a failure and
                // updatePassword is skipped.
                sessionDataSource.saveSession(it)
            }
        }.onSuccess {
            // This only changes credentials that were already saved; if none exist, nothing is
            // stored.
            updatePassword(newPasswordAndToken.newPassword.value)
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger.e(it, "Couldn't set a new password")
        }
        responseResult.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override suspend fun login(credentials: Credentials) {
        val responseResult = runCatching {
            credentialsToLoginRequestBodyMapper.map(credentials).let { request ->
                sessionServiceCreator().login(request)
            }.let { toSession(it) }
        }.onSuccess { session ->
            sessionDataSource.saveSession(session)
            // Storing the credentials is what later lets loginWithPersistedCredentials log in
            // without user input.
            credentialsDataSource.login(credentials)
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger.e(it, "Could not login with ${credentials.login}")
            // A failed login wipes the counter, the session and the saved credentials. If a
            // re-login with persisted credentials fails, those credentials are removed too.
            sessionValidator.count = 0
            sessionDataSource.clearSession()
            credentialsDataSource.logout()
        }
        responseResult.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    /**
     * Never passes API or mapping errors on to the caller. On failure the old session stays in the
     * store and the error is only logged.
     */
    override suspend fun requestToken(refreshToken: String) {
        val sessionService = sessionServiceCreator()
        val responseResult = runCatching {
            sessionService.refreshSession(RefreshTokenRequestBody(refreshToken)).let { toSession(it) }
        }
        // Saving only on success keeps a still-valid stored session from being overwritten or
        // cleared.
        responseResult.getOrNull()?.also { sessionDataSource.saveSession(it) }
        responseResult.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger.e(it, "Could not refresh tokens")
        }
    }

    suspend fun loginWithPersistedCredentials() {
        // Does nothing when no credentials are saved; otherwise any error thrown by login reaches
        // the caller.
        credentialsDataSource.fetchSavedCredentials()?.let { savedCredentials ->
            login(savedCredentials)
        }
    }

    override suspend fun requestPasswordReset(identifier: AccountIdentifier) {
        runCatching {
            accountIdentifierToResetPasswordBodyMapper.map(identifier).let { request ->
                sessionServiceCreator().resetPassword(request)
            }
                .raw()
                .code
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger.e(it, "Couldn't reset password")
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    suspend fun isUserLoggedIn(): Boolean =
        sessionDataSource.loadSession() != null

    /**
     * The token is read from the preferences store, not from the current session.
     */
    override fun getToken(): String {
        return preferencesDataSource.title
    }

    private suspend fun logoutFromBackend(refreshToken: String) {
        val requestBody = RefreshTokenRequestBody(refreshToken)
        runCatching {
            sessionServiceCreator().logout(requestBody)
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger.e(it, "Couldn't logout from backend")
        }
    }

    /**
     * The error is logged together with the whole response before it goes through
     * getOrThrowErrorPcg, so the calling runCatching sees that result.
     */
    private suspend fun toSession(source: SessionResponse): Session = runCatching {
        sessionResponseToSessionMapper.map(source)
    }.onFailure {
        if (it is CancellationException) coroutineContext.ensureActive()
        Logger.e(it, "Could not map $source to ${Session::class.simpleName}")
    }.getOrThrowErrorPcg(throwableToErrorMapper)

    private suspend fun updatePassword(password: String) {
        // Keeps the saved login and replaces only the password.
        credentialsDataSource.fetchSavedCredentials()?.let { savedCredentials ->
            credentialsDataSource.login(
                Credentials(savedCredentials.login, password)
            )
        }
    }

    // A session with a blank customer id triggers a token refresh; after too many attempts it is dropped
    private suspend fun validated(session: Session?): Session? = runCatching {
        session?.also { nonNullSession ->
            if (nonNullSession.customerId.isBlank()) {
                val attempts = sessionValidator.count
                // The count is checked before it is raised. With counts 0 through 5, each blank-id
                // emission raises the count and throws BlankCustomerId, which gives six refreshes.
                // On the seventh, with the count at 6, it resets to 0 and throws without
                // refreshing.
                if (attempts > 5) {
                    sessionValidator.count = 0
                    throw SessionValidationException.RevalidationAttemptsExceeded
                }
                sessionValidator.count = attempts + 1
                throw SessionValidationException.BlankCustomerId(nonNullSession)
            }
        }
    }.onFailure {
        // Cancellation of the calling coroutine is rethrown instead of being treated as a failure
        if (it is CancellationException) coroutineContext.ensureActive()
        Logger.e(it, "Session validation for session: ${session?.customerId} failed")
        // Only BlankCustomerId starts a refresh. In every failure case getOrNull makes the flow
        // emit null.
        when (it) {
            is SessionValidationException.BlankCustomerId -> {
                requestToken(it.session.refreshToken)
            }
            else -> Unit
        }
    }.getOrNull()
}
