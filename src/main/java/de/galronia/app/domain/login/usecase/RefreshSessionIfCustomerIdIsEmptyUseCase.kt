/*
 * Refreshes the token of a stored session whose customer id is blank, and logs out if that refresh
 * fails. Nothing happens when there is no session or the id is not blank.
 */
package de.galronia.app.domain.login.usecase

import kotlinx.coroutines.ensureActive
import session.SessionRepository
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class RefreshSessionIfCustomerIdIsEmptyUseCase(
    private val sessionRepository: SessionRepository
) {

    suspend fun execute() {
        val session = sessionRepository.getSession() ?: return
        // Blank covers both empty and whitespace-only ids.
        if (session.customerId.isBlank()) {
            runCatching {
                sessionRepository.requestToken(session.refreshToken)
            }.onFailure { error ->
                // Rethrows if the coroutine itself was cancelled
                if (error is CancellationException) coroutineContext.ensureActive()
            }.onFailure { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                // This runs only after a refresh failure that did not come from cancelling this
                // coroutine. A failing logout is also swallowed, so neither failure escapes except
                // cancellation.
                runCatching {
                    sessionRepository.logout()
                }.onFailure { logoutError ->
                    if (logoutError is CancellationException) coroutineContext.ensureActive()
                }
            }
        }
    }
}
