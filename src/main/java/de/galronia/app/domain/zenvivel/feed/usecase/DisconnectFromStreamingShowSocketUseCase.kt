/*
 * Stops the repository's live stream when invoked, suspending until stopLiveStream returns to the
 * caller.
 */
package de.galronia.app.domain.zenvivel.feed.usecase

import app.domain.zenvivel.SocialLiveShowRepository

class DisconnectFromStreamingShowSocketUseCase(
    private val streamingShowRepository: SocialLiveShowRepository
) {
    suspend operator fun invoke() {
        streamingShowRepository.stopLiveStream()
    }
}
