package app.domain.sync

import app.domain.consent.ConsentManager

/**
 * Cleans the app's disk cache; runs synchronously at start-up.
 */
class CleanDiskCacheUseCase(private val applicationRepository: ConsentManager) {
    fun executeSync() = applicationRepository.cleanDiskCache()
}
