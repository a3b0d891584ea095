/*
 * Resets the password with the given token, then fetches the user's address with an access token
 * and stores it as personal details. Any exception from these three steps becomes
 * OperationResult.Error, and success becomes Success(Unit).
 */
package de.galronia.app.domain.account.usecase

import app.domain.tvshowlist.UserRepository
import app.operation.OperationResult
import de.galronia.app.domain.account.model.NewPasswordAndToken
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository

class SetNewPasswordUseCase(
    private val userRepository: UserRepository,
    private val sessionRepository1: SessionRepository
) : AccessTokenProvider {

    /**
     * The AccessTokenProvider property returns the same repository passed to the constructor.
     */
    override val sessionRepository: SessionRepository get() = sessionRepository1

    suspend fun execute(token: NewPasswordAndToken): OperationResult<Unit> {
        val result = runCatching {
            sessionRepository1.resetPassword(token)
            // The address is fetched only after the reset returns, with the token from
            // getAccessToken.
            val useraddress = userRepository.fetchUserAddress(getAccessToken())
            userRepository.persistPersonalDetails(details = useraddress)
        }
        return result.fold(
            onSuccess = { OperationResult.Success(Unit) },
            onFailure = { OperationResult.Error(it) }
        )
    }

}
