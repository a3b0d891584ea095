/*
 * Clears persisted personal information by delegating to UserRepository.logout and doing nothing
 * else.
 */
package de.galronia.app.domain.user.usecase

import app.domain.tvshowlist.UserRepository

class DeletePersistedPersonalInformationUseCase(
    private val userRepository: UserRepository
) {
    suspend fun execute() {
        userRepository.logout()
    }
}
