package de.galronia.app.domain.user.usecase

import app.domain.tvshowlist.UserRepository

class DeletePersistedPersonalInformationUseCase(
    private val userRepository: UserRepository,
) {
    /**
     * Clearing persisted personal data is done entirely through the repository's logout.
     */
    suspend fun execute() {
        userRepository.logout()
    }
}
