package de.galronia.app.domain.user.usecase

import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.user.model.CurrentAndNewPassword
import session.SessionRepository
import tracking.listener.TrackingCallbacks
import app.domain.tvshowlist.UserRepository

class ChangeUserPasswordUseCase(
    private val userRepository: UserRepository,
    private val trackingRepository: TrackingCallbacks,
    override val sessionRepository: SessionRepository,
) : AccessTokenProvider {
    suspend fun execute(password: CurrentAndNewPassword) {
        // Failures from both the token lookup and the password change are tracked, then rethrown
        // unchanged to the caller.
        runCatching {
            val token = getAccessToken(null)
            userRepository.changePassword(token, password.currentPassword, password.newPassword)
        }.onFailure {
            // A failure while tracking must not replace the original error
            runCatching { trackingRepository.trackError(it) }
        }.getOrThrow()
    }
}
