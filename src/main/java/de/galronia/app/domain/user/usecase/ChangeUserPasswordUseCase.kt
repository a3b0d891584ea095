/*
 * Changes the user's password by getting an access token from the AccessTokenProvider it
 * implements and passing it, the current password and the new password's value to UserRepository.
 */
package de.galronia.app.domain.user.usecase

import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.user.model.CurrentAndNewPassword
import session.SessionRepository
import tracking.TrackingRepository
import app.domain.tvshowlist.UserRepository

class ChangeUserPasswordUseCase(
    private val userRepository: UserRepository,
    private val trackingRepository: TrackingRepository,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {

    suspend fun execute(currentAndNewPassword: CurrentAndNewPassword) {
        try {
            val accessToken = getAccessToken(null)
            userRepository.changeUserPassword(
                accessToken,
                currentAndNewPassword.currentPassword,
                currentAndNewPassword.newPassword.value
            )
        } catch (e: Throwable) {
            // Failures from either the token lookup or the repository call are reported to
            // tracking first, then the same throwable is rethrown for the caller.
            trackingRepository.trackFailure(e)
            throw e
        }
    }
}
