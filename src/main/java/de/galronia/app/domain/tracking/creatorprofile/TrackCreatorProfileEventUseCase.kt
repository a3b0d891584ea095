/*
 * Sends a creator profile tracking event built from the current creator information, and fails
 * when that information is unavailable.
 */
package de.galronia.app.domain.tracking.creatorprofile

import app.creator.CreatorProfileRepository
import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType
import tracking.TrackingRepository

class TrackCreatorProfileEventUseCase(
    private val trackingRepository: TrackingRepository,
    private val creatorRepository: CreatorProfileRepository,
) {
    suspend fun execute(
        eventType: CreatorProfileTrackingEventType
    ) {
        // runCatching turns a null creator lookup into an IllegalArgumentException, and
        // mapCatching also captures any tracking failure; getOrThrow then rethrows the first
        // failure to the caller.
        runCatching {
            creatorRepository.getCreatorInformation()
                ?: throw IllegalArgumentException("Current creator information is null.")
        }.mapCatching { creatorInfo ->
            trackingRepository.trackCreatorProfileEvent(
                eventType = eventType,
                creatorInfo = creatorInfo,
            )
        }.getOrThrow()
    }
}
