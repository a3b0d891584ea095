/*
 * Asks the repository to refresh its stream shows and posts, suspending until that call completes.
 */
package de.galronia.app.domain.zenvivel.feed.usecase

import app.domain.zenvivel.SocialLiveShowRepository

class RefreshStreamsFeedUseCase(
    private val streamingShowRepository: SocialLiveShowRepository
) {
    suspend operator fun invoke() {
        streamingShowRepository.refreshStreamShowsAndPosts()
    }
}
