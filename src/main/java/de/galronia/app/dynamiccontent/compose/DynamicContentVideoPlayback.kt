package de.galronia.app.dynamiccontent.compose

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Sets the media item, prepares the player and loops the video.
 */
internal fun ExoPlayer.prepareDynamicContentVideo(
    mediaItem: MediaItem,
) {
    setMediaItem(mediaItem)
    prepare()
    // REPEAT_MODE_ONE replays the single item endlessly whenever it ends.
    repeatMode = Player.REPEAT_MODE_ONE
}
