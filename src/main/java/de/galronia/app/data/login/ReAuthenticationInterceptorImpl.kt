/*
 * Supplies the token-renewal hooks of ReAuthenticationInterceptor for OkHttp. On a 401,
 * refreshTokens first sends the stored refresh token to refreshUrl and, if that path throws, sends
 * the saved credentials to authUrl. Both paths proceed through the same chain, parse a successful
 * body with Gson into a SessionResponse, map it to a Session and save it in the SessionStore.
 * toNewRequestWithUpdatedAccessToken then reads the saved session to rewrite the token header of
 * the request. invalidateOldUserCredentials clears personal details, the session and the saved
 * credentials.
 */
package de.galronia.app.data.login

import com.google.gson.Gson
import de.galronia.app.data.login.model.RefreshTokenRequestBody
import de.galronia.app.data.login.model.SessionResponse
import de.galronia.app.data.user.PersonalInformationDao
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.login.model.Session
import logging.Logger
import app.data.mapper.LoginRequestMapper
import app.data.mapper.SessionResponseMapper
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.data.preferences.SettingsStore
import app.login.session.LoginRemoteSource
import app.login.session.SessionStore
import java.io.IOException
import java.net.HttpURLConnection

class ReAuthenticationInterceptorImpl(
    private val authUrl: String,
    private val refreshUrl: String,
    private val gson: Gson,
    private val personalInformationDao: PersonalInformationDao,
    private val preferencesDataSource: SettingsStore,
    private val sessionDataSource: SessionStore,
    private val credentialsDataSource: LoginRemoteSource,
    private val credentialsToLoginRequestBodyMapper: LoginRequestMapper,
    private val sessionResponseToSessionMapper: SessionResponseMapper,
) : ReAuthenticationInterceptor() {

    override suspend fun canReAuthenticate(): Boolean {
        // Both a session and saved credentials must exist, because the credential fallback in
        // refreshTokens needs the credentials even when the refresh token would work.
        return sessionDataSource.loadSession() != null && credentialsDataSource.fetchSavedCredentials() != null
    }

    override suspend fun getAccessToken(): String {
        return requireSession().accessToken
    }

    /**
     * Always 5, taken from retryLimit.
     */
    override fun getMaxRetryCount(): Int = retryLimit

    override suspend fun invalidateOldUserCredentials() {
        personalInformationDao.deleteAllPersonalDetails()
        sessionDataSource.clearSession()
        credentialsDataSource.logout()
    }

    /**
     * The IllegalArgumentException thrown here is caught by refreshTokens, which then falls back
     * to the credential login, and by toNewRequestWithUpdatedAccessToken, which then passes the
     * request on unchanged.
     */
    private suspend fun requireSession(): Session =
        sessionDataSource.fetchSession() ?: throw IllegalArgumentException("No session persisted!")

    private suspend fun requireUserCredentials(): Credentials =
        credentialsDataSource.fetchSavedCredentials() ?: throw IllegalArgumentException("No username and password persisted!")

    /**
     * Only HTTP 401 triggers re-authentication. Other failures such as 403 are returned as they
     * are.
     */
    override fun Response.shouldReAuthenticate(): Boolean {
        return code == HttpURLConnection.HTTP_UNAUTHORIZED
    }

    // Falls back to a login with the stored credentials when the refresh token cannot be used.
    override suspend fun refreshTokens(
        chain: Interceptor.Chain,
        response: Response,
    ) {
        // Any Throwable on the refresh path starts the credential login: a missing session, a
        // non-2xx reply or a null body. If the credential login also fails, the error is logged
        // and rethrown to the caller.
        try {
            reAuthenticateUsingRefreshToken(chain, response)
        } catch (t: Throwable) {
            try {
                reAuthenticateUsingCredentials(chain, response)
            } catch (catchedThrowable: Throwable) {
                Logger.error(catchedThrowable, "Cannot refresh tokens")
                throw catchedThrowable
            }
        }
    }

    override suspend fun toNewRequestWithUpdatedAccessToken(request: Request): Request {
        // The current token goes under the header that carries the request's token: x-mobile-auth, or
        // Authorization (the streaming API's follow calls). Requests with neither are passed through unchanged.
        val tokenHeader = listOf("x-mobile-auth", "Authorization").firstOrNull { request.header(it) != null }
        return tokenHeader?.let { request.header(it) }?.let { oldTokenOfRequest ->
            try {
                val getAccessToken = getAccessToken()
                // This throw is caught just below, so the original request is returned. Retrying
                // with the token that was just rejected would gain nothing.
                if (getAccessToken.equals(oldTokenOfRequest)) throw IllegalArgumentException("Current access token is the same as the one the request already has")
                // For example, the stored token "abc" becomes "Bearer abc" under Authorization.
                // Otherwise setAccessTokenHeader writes the same form under x-mobile-auth.
                if (tokenHeader == "Authorization") request.newBuilder().header(tokenHeader, "Bearer %s".format(getAccessToken)).build()
                else request.newBuilder().setAccessTokenHeader(getAccessToken).build()
            } catch (t: Throwable) {
                Logger.warn(t, "Couldn't update the token on request: " + request.url)
                request
            }
        } ?: request
    }

    override fun Request.Builder.setAccessTokenHeader(token: String): Request.Builder {
        return header(
            "x-mobile-auth",
            "Bearer %s".format(token)
        )
    }

    @Throws(IOException::class)
    private suspend fun handleLoginResponse(chain: Interceptor.Chain, request: Request) {
        val response = chain.proceed(request)
        // The body is read into a string before the status is checked, so it is consumed on both
        // paths. A failed response is also closed explicitly before the throw.
        val responseBodyJsonString = response.body?.string()

        if (!response.isSuccessful) {
            response.close()
            throw IllegalStateException("Request was not successful!")
        }

        // A null body throws, so on the refresh path this also leads to the credential fallback.
        if (responseBodyJsonString == null) throw IllegalArgumentException("Body is null!")
        persistNewTokensAndStoreNewSession(
            gson.fromJson(
                responseBodyJsonString,
                SessionResponse::class.java,
            ),
        )
    }

    private suspend fun getLoginRequestBodyJsonString(): String {
        val currentUserCredentials = requireUserCredentials()

        return gson.toJson(credentialsToLoginRequestBodyMapper.map(currentUserCredentials))
    }

    private suspend fun getRefreshRequestBody(): String {
        val requireTokens = requireSession()

        return gson.toJson(RefreshTokenRequestBody(requireTokens.refreshToken))
    }

    private suspend fun getSessionOrNull(response: SessionResponse): Session? {
        return try {
            // Mapping errors are logged and turned into null. persistNewTokensAndStoreNewSession
            // then returns without saving, and the renewal still counts as successful, so no
            // fallback runs.
            sessionResponseToSessionMapper.map(response)
        } catch (catchedThrowable: Throwable) {
            Logger.error(catchedThrowable, "Could not get " + Session::class.simpleName + " from response: " + response)
            null
        }
    }

    private suspend fun persistNewTokensAndStoreNewSession(response: SessionResponse) {
        val returnedSession = getSessionOrNull(response) ?: return

        storeSessionAndUpdateFlow(sessionDataSource, returnedSession)
    }

    @Throws(IOException::class)
    private suspend fun reAuthenticateUsingCredentials(chain: Interceptor.Chain, response: Response) {
        // The body is the JSON of the saved credentials after LoginRequestMapper maps them.
        // requireUserCredentials throws here when no credentials are saved.
        val originalRequest = response.newPostRequest(getLoginRequestBodyJsonString(), authUrl)

        handleLoginResponse(chain, originalRequest)
    }

    @Throws(IOException::class)
    private suspend fun reAuthenticateUsingRefreshToken(chain: Interceptor.Chain, response: Response) {
        val request = toRefreshTokenRequest(response)

        handleLoginResponse(chain, request)
    }

    private suspend fun storeSessionAndUpdateFlow(
        sessionDataSource: SessionStore,
        returnedSession: Session,
    ) {
        try {
            // A failure to save is only logged. The caller does not learn of it, and the next
            // getAccessToken still reads the old session.
            sessionDataSource.saveSession(returnedSession)
        } catch (catchedThrowable: Throwable) {
            Logger.error(catchedThrowable, "Could not store session: " + returnedSession)
        }
    }

    private suspend fun toRefreshTokenRequest(response: Response): Request {
        return try {
            // Errors here, such as a missing session, are logged and rethrown so that
            // refreshTokens can fall back to the credential login.
            response.newPostRequest(getRefreshRequestBody(), refreshUrl)
        } catch (e: Throwable) {
            Logger.error(e, "Could not create refresh request from response: $response")
            throw e
        }
    }

    private val retryLimit = 5
}
