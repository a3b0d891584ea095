package de.galronia.app.domain.user

import de.galronia.app.domain.user.model.LoginState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import app.domain.tvshowlist.UserRepository

/**
 * Provides access to a [LoginState] given an account's email address
 */
interface LoginStateProvider {
    val userApi: UserRepository

    /**
     * Requests a user's [LoginState] based on their email address.
     * Returns null on failure.
     */
    suspend fun getLoginStateOrNull(email: String): LoginState? {
        return try {
            userApi.getLoginState(email)
        } catch (e: Throwable) {
            // Catching Throwable also catches cancellation. ensureActive rethrows it if this
            // coroutine was cancelled, so cancellation still propagates; any other failure becomes
            // null.
            if (e is CancellationException) {
                currentCoroutineContext().ensureActive()
            }

            null
        }
    }
}
