package app.domain.sync

import app.domain.consent.ConsentManager

/**
 * Saves the running app version code as the application's state.
 */
class SaveVersionCodeUseCase(private val applicationRepository: ConsentManager) {
    fun execute() = applicationRepository.saveVersionCode()
}
