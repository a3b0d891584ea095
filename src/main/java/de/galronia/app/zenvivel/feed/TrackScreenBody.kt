/*
 * Reports a view of the streaming show list screen through the tracking use case, logging any
 * failure instead of throwing it.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.tracking.screen.Screen

internal suspend fun StreamsFeedViewModel.trackScreenBody() {
    val result = runCatching {
        trackScreenUseCase.execute(Screen.StreamingShowList)
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        logging.ErrorLogger.e(error, "Error tracking screen")
    }
}
