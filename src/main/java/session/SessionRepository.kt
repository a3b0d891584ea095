/*
 * Declares the session operations used elsewhere: reading the session as a nullable value, a
 * required value or a flow, refreshing it, logging in and out, requesting and completing password
 * resets, requesting tokens and clearing the session.
 */
package session

import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.account.model.NewPasswordAndToken
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.login.model.Session
import kotlinx.coroutines.flow.Flow

interface SessionRepository {

    suspend fun getSession(): Session?
    fun sessionFlow(): Flow<Session?>
    suspend fun refreshSession(): Session?
    suspend fun currentSession(): Session
    suspend fun resetPassword(newPasswordAndToken: NewPasswordAndToken)
    suspend fun login(credentials : Credentials)
    suspend fun requestToken(token: String)
    suspend fun logout()
    suspend fun requestPasswordReset(identifier: AccountIdentifier)
    suspend fun clearSession()
    fun getToken(): String?

}
