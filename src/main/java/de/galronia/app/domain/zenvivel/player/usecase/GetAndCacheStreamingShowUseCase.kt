package de.galronia.app.domain.zenvivel.player.usecase

import app.domain.zenvivel.SocialLiveShowRepository
import de.galronia.app.domain.zenvivel.common.model.Show

/**
 * Loads a show and caches it when loading succeeded; a failure is rethrown.
 */
class GetAndCacheStreamingShowUseCase(
    private val streamingShowRepository: SocialLiveShowRepository
) {

    suspend fun execute(showId: String): Show {
        val repository = streamingShowRepository
        // The show is cached only after loading returns; a load failure is rethrown unchanged, and
        // a caching failure also reaches the caller.
        return runCatching { repository.getStreamingShow(showId) }
            .onSuccess { show -> repository.setShow(show) }
            .getOrThrow()
    }
}
