package de.galronia.app.domain.login.usecase

import session.SessionRepository

class RefreshSessionUseCase(
    private val sessionRepository: SessionRepository
) {

    suspend fun execute() {
        // A missing session or failed token request is swallowed, so execute returns normally.
        runCatching {
            val session = sessionRepository.getSession()
                ?: throw IllegalArgumentException("The session should not be null")
            sessionRepository.requestToken(session.refreshToken)
        }
    }
}
