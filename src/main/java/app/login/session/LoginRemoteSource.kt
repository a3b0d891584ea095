/*
 * Declares the suspend calls for reading saved credentials, logging in with given credentials, and
 * logging out.
 */
package app.login.session

import de.galronia.app.domain.login.model.Credentials

interface LoginRemoteSource {
    public abstract suspend fun fetchSavedCredentials(): Credentials?

    public abstract suspend fun login(credentials: Credentials): Unit

    public abstract suspend fun logout(): Unit
}
