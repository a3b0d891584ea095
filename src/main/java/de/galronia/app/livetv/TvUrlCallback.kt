/*
 * Receives stream URLs for a live TV channel and starts playback of the first source of the first
 * entry, using that entry's poster as thumbnail. Playback is set up only when the fragment still
 * has a view, the URL list, source and poster exist and the player binding is present.
 */
package de.galronia.app.livetv

import android.net.Uri
import app.delivery.DeliveryAddressCallback
import de.galronia.app.common.player.BasePlayerFragment
import de.galronia.app.domain.tvshow.model.TvUrlObjects
import de.galronia.app.model.AppError

class TvUrlCallback(val fragment: LiveTvPlayerFragment): DeliveryAddressCallback<TvUrlObjects> {
    override fun onResult(result: TvUrlObjects) {
        val tvUrls =result.urls
        // A null view means the fragment's view is gone by the time the result arrives.
        if (fragment.view != null && tvUrls != null) {
            tvUrls.firstOrNull()?.sources?.firstOrNull()?.src?.let {
                tvUrls.firstOrNull()?.poster?.let { poster ->

                    val currentUri = Uri.parse(it)
                    fragment.binding2?.playerBinding?.let { binding ->
                        val playerView = binding.playerView
                        BasePlayerFragment.setupPlayback(
                            fragment = fragment,
                            videoUri = currentUri,
                            videoThumbnail = poster,
                            playerView = playerView,
                            channel = fragment.tvChannel
                        )
                    }
                }
            }
        }
    }

    override fun onError(error: AppError) {

    }
}
