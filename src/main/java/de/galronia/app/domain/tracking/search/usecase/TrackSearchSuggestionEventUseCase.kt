/*
 * Passes a search suggestion event directly to the tracking repository's suggestion tracking.
 */
package de.galronia.app.domain.tracking.search.usecase

import de.galronia.app.domain.tracking.search.model.SearchLorroLioEvent
import tracking.TrackingRepository

class TrackSearchSuggestionEventUseCase(private val trackingRepository: TrackingRepository) {
    /**
     * Must be called from a coroutine, and repository failures propagate to the caller.
     */
    suspend fun execute(event: SearchLorroLioEvent) {
        trackingRepository.trackSearchSuggestion(event)
    }
}
