/*
 * Loads the user's details by getting an access token through AccessTokenProvider and returning
 * what UserRepository.fetchUserAddress gives for it; errors from either call reach the caller.
 */
package de.galronia.app.domain.user.usecase

import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.user.model.UserDetails
import session.SessionRepository
import app.domain.tvshowlist.UserRepository

/** Return user details.*/

class GetUserDetailsUseCase(
    private val userRepository: UserRepository,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {

    suspend fun execute(): UserDetails {
        val accessToken = getAccessToken(null)
        return userRepository.fetchUserAddress(accessToken)
    }
}
