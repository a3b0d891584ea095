/*
 * Fetches a show by id through the use case, which also caches it, and publishes the result on
 * showFlow.
 */
package de.galronia.app.zenvivel.player.util

import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.player.usecase.GetAndCacheStreamingShowUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.Logger

class ShowFlowProvider(
    private val getAndCacheStreamingShowUseCase: GetAndCacheStreamingShowUseCase
) {

    /**
     * replay = 1 lets late collectors get the most recent show. A failed fetch only logs and emits
     * nothing, so the previous show stays in place.
     */
    private val showChannel = MutableSharedFlow<Show>(replay = 1)
    val showFlow = showChannel.asSharedFlow()

    suspend fun fetchShow(showId: String) {
        val fetchedShow = try {
            getAndCacheStreamingShowUseCase.execute(showId = showId)
        } catch (t: Throwable) {
            Logger.e(t, "Could not get show by id: $showId")
            return
        }
        showChannel.emit(fetchedShow)
    }
}
