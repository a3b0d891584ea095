/*
 * Reports the PostFeed screen through trackScreenUseCase, logging any failure instead of passing
 * it to the caller.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.domain.tracking.screen.Screen
import logging.Logger2

internal suspend fun PostsViewModel.trackPostFeedScreen() {
    runCatching {
        trackScreenUseCase.execute(Screen.PostFeed)
    }.onFailure { error ->
        Logger2.e(error, "Error tracking PostFeed screen")
    }
}
