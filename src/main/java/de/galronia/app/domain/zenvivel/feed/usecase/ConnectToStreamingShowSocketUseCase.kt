/*
 * Starts the repository's live stream when invoked, suspending until startLiveStream returns to
 * the caller.
 */
package de.galronia.app.domain.zenvivel.feed.usecase

import app.domain.zenvivel.SocialLiveShowRepository

class ConnectToStreamingShowSocketUseCase(
    private val streamingShowRepository: SocialLiveShowRepository
) {
    suspend operator fun invoke() {
        streamingShowRepository.startLiveStream()
    }
}
