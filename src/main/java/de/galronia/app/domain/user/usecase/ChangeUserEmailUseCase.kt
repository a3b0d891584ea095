package de.galronia.app.domain.user.usecase

import de.galronia.app.domain.common.model.Email
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository
import tracking.TrackingRepository
import app.domain.tvshowlist.UserRepository

/**
 * A use case for changing a user's email address. The use case requires user's password to authorise
 * the change.
 */
class ChangeUserEmailUseCase(
    private val userRepository: UserRepository,
    private val trackingRepository: TrackingRepository,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {

    /**
     * Any failure, including getting the access token, is tracked and then rethrown unchanged to
     * the caller.
     */
    suspend fun execute(params: NewEmailAndPassword) {
        runCatching {
            val accessToken = getAccessToken(null)
            userRepository.changeUserEmail(accessToken, params.password, params.newEmail.value)
        }.onFailure { e ->
            // A failure while tracking is ignored so that the original error is rethrown.
            runCatching { trackingRepository.trackFailure(e) }
        }.getOrThrow()
    }

    /**
     * The password authorises the change and is sent with the new email.
     */
    data class NewEmailAndPassword(val password: String, val newEmail: Email)
}
