package com.ixbefen.corelib.player.manager

import android.view.ViewManager
import com.ixbefen.corelib.player.model.PlayerCurrentMediaInfo
import com.ixbefen.corelib.player.model.PlayerEvent
import com.ixbefen.corelib.player.model.PlayerRecording
import com.ixbefen.corelib.player.model.PlayerRecordingNavigationInfo

/**
 * The show player: plays one url or a list of recordings as one timeline, in a view it adds to a
 * container, and reports its events to a listener. Used by PlaybackManagerImpl,
 * the Koin definition that picks the implementation by [Type].
 */
interface PlayerManager {

    enum class Type { IVS }

    val isLoading: Boolean

    val hasPlaybackUrl: Boolean

    fun loadRecordings(recordings: List<PlayerRecording>, navigationInfo: PlayerRecordingNavigationInfo?)

    fun getCurrentMediaInfo(): PlayerCurrentMediaInfo?

    fun attach(playerContainer: ViewManager, listener: (PlayerEvent) -> Unit)

    fun loadUrl(playbackUrl: String)

    fun pause()

    fun play()

    fun release()

    fun seekTo(positionInSeconds: Long)
}
