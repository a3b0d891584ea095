/*
 * Reads, saves and deletes one stored set of login credentials through the DAO, converting between
 * the persisted entity and the domain Credentials. Each operation catches every failure, logs it
 * and returns normally, with null for the read. A CancellationException escapes only when the
 * calling coroutine is itself cancelled, so structured cancellation still works.
 */
package de.galronia.app.data.login.datasource

import app.login.session.LoginRemoteSource
import de.galronia.app.data.session.CredentialsDao
import de.galronia.app.data.session.model.CredentialsEntity
import de.galronia.app.domain.login.model.Credentials
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class CredentialsDataSourceImpl(
    private val credentialsDao: CredentialsDao
) : LoginRemoteSource {

    override suspend fun fetchSavedCredentials(): Credentials? {
        // When nothing is stored, null is returned without logging.
        val credentialsEntity = credentialsDao.getCredentials() ?: return null

        return try {
            Credentials(
                login = credentialsEntity.userName,
                password = credentialsEntity.password
            )
        } catch (e: Throwable) {
            // A cancellation is only swallowed while the coroutine itself is still active
            if (e is CancellationException) coroutineContext.ensureActive()
            Logger2.e(e, "Could not get stored credentials")
            // A failure also yields null, so callers see it the same as having no stored
            // credentials.
            null
        }
    }

    override suspend fun login(credentials: Credentials) {
        try {
            credentialsDao.saveCredentials(
                CredentialsEntity(
                    userName = credentials.login,
                    password = credentials.password
                )
            )
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            // A failed save is only logged, and login still returns normally.
            Logger2.e(e, "Could not store credentials")
        }
    }

    override suspend fun logout() {
        try {
            credentialsDao.deleteCredentials()
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Logger2.e(e, "Could not delete credentials")
        }
    }
}
