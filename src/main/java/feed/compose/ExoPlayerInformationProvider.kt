/*
 * Pairs a nullable player lookup by string with a formatter that turns a Long position into text.
 */
package feed.compose

import androidx.media3.exoplayer.ExoPlayer

data class ExoPlayerInformationProvider(
    val exoPlayerProvider: (String) -> ExoPlayer?,
    val formattedPositionProvider: (Long) -> String
)
