package de.galronia.app.domain.login.usecase

import kotlinx.coroutines.ensureActive
import session.SessionRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

class RefreshSessionUseCase(
    private val sessionRepository: SessionRepository
) {

    suspend fun execute() {
        // A missing session or failed token request is swallowed, so execute returns normally; only
        // this coroutine's own cancellation is rethrown.
        runCatching {
            val session = sessionRepository.getSession()
                ?: throw IllegalArgumentException("The session should not be null")
            sessionRepository.requestToken(session.refreshToken)
        }.onFailure { if (it is CancellationException) coroutineContext.ensureActive() }
    }
}
