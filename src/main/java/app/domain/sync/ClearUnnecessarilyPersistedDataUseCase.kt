package app.domain.sync

import app.domain.consent.ConsentManager

/**
 * Removes data earlier app versions persisted and this one no longer needs.
 */
class ClearUnnecessarilyPersistedDataUseCase(private val applicationRepository: ConsentManager) {
    fun execute() = applicationRepository.clearUnnecessarilyPersistedData()
}
