package app.login.session

import de.galronia.app.domain.login.model.Credentials
import java.io.Serializable

interface LoginRemoteSource {
    /**
     * The result is typed only as Serializable, so callers check its concrete type.
     */
    public abstract suspend fun fetchSavedCredentials(): Serializable

    public abstract suspend fun login(credentials: Credentials): Unit

    public abstract suspend fun logout(): Unit
}
