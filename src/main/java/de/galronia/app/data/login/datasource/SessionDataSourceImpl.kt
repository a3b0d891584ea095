/*
 * Stores the login session through SessionDao, converting between SessionEntity and Session with
 * the two injected mappers. sessionFlow, fetchSession and clearSession let DAO and mapping
 * failures reach the caller. loadSession and saveSession log those failures and return null or
 * nothing instead. Mapping errors are logged in the private helpers and then rethrown.
 */
package de.galronia.app.data.login.datasource

import de.galronia.app.data.session.SessionDao
import de.galronia.app.data.session.model.SessionEntity
import de.galronia.app.domain.login.model.Session
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import logging.Logger
import app.login.session.SessionEntityToSessionMapper
import app.login.session.SessionStore
import app.login.session.SessionToEntityMapper

class SessionDataSourceImpl(
    private val sessionDao: SessionDao,
    private val sessionEntityToSessionMapper: SessionEntityToSessionMapper,
    private val sessionToSessionEntityMapper: SessionToEntityMapper,
) : SessionStore {

    /**
     * A mapping failure on any emission ends the flow with that error, because nothing here
     * catches it.
     */
    override val sessionFlow: Flow<Session?> = sessionDao.observeSession().map { it?.toSessionOrThrow() }

    override suspend fun loadSession(): Session? =
        try {
            sessionDao.getSession()?.toSessionOrThrow()
        } catch (throwable: Throwable) {
            // Rethrow if the coroutine itself was cancelled
            if (throwable is CancellationException) coroutineContext.ensureActive()
            // Reached only if this coroutine is still active, so a CancellationException from
            // elsewhere is logged and swallowed like any other error.
            Logger.w(throwable, "Could not get stored session")
            null
        }

    override suspend fun saveSession(session: Session) {
        try {
            sessionDao.updateSession(session.toSessionEntityOrThrow())
        } catch (throwable: Throwable) {
            // The failure is not reported back, so the caller cannot tell whether the save
            // happened.
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Logger.e(throwable, "Could not store session: $session")
        }
    }

    /**
     * Unlike loadSession, DAO and mapping failures propagate to the caller here.
     */
    override suspend fun fetchSession(): Session? =
        sessionDao.getSession()?.toSessionOrThrow()

    override suspend fun clearSession() {
        // Unlike saveSession, this call does not catch DAO failures.
        sessionDao.deleteSession()
    }

    /**
     * If this coroutine was cancelled, ensureActive throws before anything is logged; any other
     * error is logged and then rethrown by getOrThrow.
     */
    private suspend fun SessionEntity.toSessionOrThrow(): Session =
        runCatching { sessionEntityToSessionMapper.map(this) }
            .onFailure { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                Logger.e(error, "Could not map $this to ${Session::class.simpleName}")
            }
            .getOrThrow()

    /**
     * Mirrors toSessionOrThrow for the opposite direction.
     */
    private suspend fun Session.toSessionEntityOrThrow(): SessionEntity =
        runCatching { sessionToSessionEntityMapper.map(this) }
            .onFailure { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                Logger.e(error, "Could not map $this to ${SessionEntity::class.simpleName}")
            }
            .getOrThrow()
}
