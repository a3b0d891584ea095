package app.login.session

import de.galronia.app.domain.login.model.Session
import kotlinx.coroutines.flow.Flow

/**
 * Helper class for loading/saving/deleting/delegating on sessions.
 */
interface SessionStore {
    /**
     * The stored session, or null when none is stored or it cannot be read.
     */
    public abstract suspend fun loadSession(): Session?

    public abstract suspend fun clearSession(): Unit

    /**
     * Values may be null, since the element type is Session?.
     */
    public abstract val sessionFlow: Flow<Session?>

    public abstract suspend fun saveSession(session: Session): Unit

    public abstract suspend fun fetchSession(): Session?
}
