/*
 * Playback events for a recorded show's chat: initial, play, pause or seek.
 */
package de.galronia.app.zenvivel.player.model

sealed class RecordedShowChatEvent {
    data object Initial : RecordedShowChatEvent()
    data object Play : RecordedShowChatEvent()
    data object Pause : RecordedShowChatEvent()
    /**
     * Target position is relative, in seconds.
     */
    data class SeekToPosition(val relativePositionInSeconds: Float) : RecordedShowChatEvent()
}
