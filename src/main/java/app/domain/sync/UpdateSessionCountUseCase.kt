package app.domain.sync

import app.domain.consent.ConsentManager

/**
 * Counts one more session of the app.
 */
class UpdateSessionCountUseCase(private val applicationRepository: ConsentManager) {
    suspend fun execute() = applicationRepository.updateSessionCount()
}
