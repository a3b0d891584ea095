/*
 * Fetches a share URL for a show from the injected provider and publishes it as a Pending share
 * event on a state flow. A failed fetch is logged and yields null, so nothing is emitted and the
 * previous state stays.
 */
package de.galronia.app.zenvivel.player.manager

import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.zenvivel.player.model.ShareEventState
import logging.Logger2
import kotlinx.coroutines.flow.MutableStateFlow
import streaming.LiveStreamShareUrlProvider

class StreamingShowSharingUrlManager(
    private val getStreamShowSharingUrlUseCase: LiveStreamShareUrlProvider,
) {

    /**
     * Starts as None. Because it is exposed as a public MutableStateFlow, code outside this class
     * can also write to it, for example to reset it after a share.
     */
    val shareEventState: MutableStateFlow<ShareEventState> = MutableStateFlow(ShareEventState.None)

    suspend fun shareShowUrl(show: Show) {
        val showSharingUrl = try {
            getStreamShowSharingUrlUseCase.fetchShareUrl(
                showId = show.id,
                streamerName = show.creator.name,
            )
        } catch (throwable: Throwable) {
            Logger2.e(throwable, "Could not append UtmCampaign parameters to url")
            null
        }

        showSharingUrl?.let {
            shareEventState.value = ShareEventState.Pending(it)
        }
    }
}
