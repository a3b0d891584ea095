package app.domain.sync

import app.domain.update.InAppUpdatesRepository

/**
 * Counts one more session of the app (the in-app updates repository counts sessions while counting
 * is on; InitializationUseCases held it as InAppUpdatesCompleter).
 */
class UpdateSessionCountUseCase(private val inAppUpdatesRepository: InAppUpdatesRepository) {
    suspend fun execute() = inAppUpdatesRepository.completeUpdate()
}
