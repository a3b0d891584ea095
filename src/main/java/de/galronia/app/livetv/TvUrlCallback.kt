package de.galronia.app.livetv

import android.net.Uri
import app.delivery.DeliveryAddressCallback
import de.galronia.app.domain.tvshow.model.TvUrlObjects
import de.galronia.app.model.AppError

class TvUrlCallback(val fragment: LiveTvPlayerFragment): DeliveryAddressCallback<TvUrlObjects> {
    override fun onResult(result: TvUrlObjects) {
        val tvUrls =result.urls
        // Results arriving after the view is destroyed are dropped.
        if (fragment.view != null && tvUrls != null) {
            // Only the first URL entry and its first source are used. Playback starts only when
            // both the src and the poster exist; otherwise nothing happens.
            tvUrls.firstOrNull()?.sources?.firstOrNull()?.src?.let {
                tvUrls.firstOrNull()?.poster?.let { poster ->

                    val currentUri = Uri.parse(it)
                    fragment.binding2?.playerBinding?.let { binding ->
                        val playerView = binding.root
                        fragment.setupPlayback(
                            currentUri = currentUri,
                            videoThumbUrl = poster,
                            playerView = playerView,
                            tvChannel = fragment.tvChannel
                        )
                    }
                }
            }
        }
    }

    override fun onError(error: AppError) {

    }
}
