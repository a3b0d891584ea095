/*
 * Deletes the user's account by getting an access token through AccessTokenProvider and passing it
 * to UserRepository.deleteUserAccount; failures from either call reach the caller unchanged.
 */
package de.galronia.app.domain.user.usecase

import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository
import app.domain.tvshowlist.UserRepository

class DeleteUserAccountUseCase(
    private val userRepository: UserRepository,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {
    suspend fun execute() {
        val accessToken = getAccessToken(null)
        userRepository.deleteUserAccount(accessToken)
    }
}
