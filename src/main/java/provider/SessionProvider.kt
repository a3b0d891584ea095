package provider

import de.galronia.app.domain.error.Error
import de.galronia.app.domain.login.model.Session
import session.SessionRepository

/**
 * Gives a use case the current session and its access token. Used by the use
 * cases that implement it or AccessTokenProvider.
 */
interface SessionProvider {
    val sessionRepository: SessionRepository

    suspend fun getSession(): Session? = sessionRepository.getSession()

    /** The session's access token; throws Error.User.NoAccessToken when there is no session. */
    suspend fun getAccessToken(message: String? = null): String =
        getSession()?.accessToken
            ?: throw Error.User.NoAccessToken(message ?: "Can not retrieve access token from null session")
}
