/*
 * Default methods read the access token from the session returned by getSession, which is
 * inherited from SessionProvider. provideAccessToken gives null when there is no session.
 * requireAccessToken turns a missing session into Error.User.NoAccessToken.
 */
package de.galronia.app.domain.login.util

import de.galronia.app.domain.error.Error
import kotlinx.coroutines.ensureActive
import provider.SessionProvider
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

interface AccessTokenProvider: SessionProvider {

    suspend fun provideAccessToken(): String? {
        return getSession()?.accessToken
    }

    suspend fun requireAccessToken(message: String?): String? {
        return runCatching {
            getSession() ?: throw IllegalArgumentException(message ?: "Can not retrieve access token from null session")
        }.onFailure { error ->
            // Rethrows if the coroutine itself was cancelled
            if (error is CancellationException) coroutineContext.ensureActive()
        }.map { session ->
            session.accessToken
        }.getOrElse { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            // A null session and any non-cancellation failure of getSession both end here. The
            // error text is the message argument or the default, and the original cause is not
            // kept.
            throw Error.User.NoAccessToken(message ?: "Can not retrieve access token from null session")
        }
    }

}
