/*
 * Sealed player event type whose Error case carries a string id and the media3 PlaybackException.
 */
package de.galronia.app.zenvivel.common.model

import androidx.media3.common.PlaybackException

sealed class ExoPlayerEvent{
     data class Error(val id: String,val  error: PlaybackException):ExoPlayerEvent()
}
