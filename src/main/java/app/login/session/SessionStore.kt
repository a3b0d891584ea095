package app.login.session

import Ar.d_2
import de.galronia.app.domain.login.model.Session
import java.io.Serializable

/**
 * Helper class for loading/saving/deleting/delegating on sessions.
 */
interface SessionStore {
    /**
     * This and fetchSession return Serializable, so callers check the concrete type.
     */
    public abstract suspend fun loadSessionFor(): Serializable

    public abstract suspend fun clearSession(): Unit

    /**
     * Values may be null, since the element type is Session?.
     */
    public abstract val sessionFlow: d_2<Session?>

    public abstract suspend fun saveSession(session: Session): Unit

    public abstract suspend fun fetchSession(): Serializable
}
