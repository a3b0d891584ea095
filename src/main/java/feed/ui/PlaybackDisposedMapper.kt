/*
 * Wraps a disposed playback URL in a PlaybackDisposed player event and sends it to onEvent.
 */
package feed.ui

import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent

class PlaybackDisposedMapper(val onEvent:  (StreamsFeedUiEvent) -> Unit) : (String) -> Unit {
    override fun invoke(playbackUrl: String) {
        onEvent(StreamsFeedUiEvent.PlayerEvent.PlaybackDisposed(playbackUrl))
    }

}
