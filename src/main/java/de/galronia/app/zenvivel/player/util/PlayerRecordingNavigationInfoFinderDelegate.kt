/*
 * Finds, on the given dispatcher, the recording whose playback URL equals the URL of the media now
 * playing, and pairs that URL with the current playback position in milliseconds.
 */
package de.galronia.app.zenvivel.player.util

import com.ixbefen.corelib.player.model.PlayerCurrentMediaInfo
import com.ixbefen.corelib.player.model.PlayerRecording
import com.ixbefen.corelib.player.model.PlayerRecordingNavigationInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PlayerRecordingNavigationInfoFinderDelegate(
    private val defaultDispatcher: CoroutineDispatcher
) {

    suspend fun findNavigationInfoWith(
        playerRecordings: List<PlayerRecording>,
        playerCurrentMediaInfo: PlayerCurrentMediaInfo
    ): PlayerRecordingNavigationInfo? = withContext(defaultDispatcher) {
        // Returns null when no recording matches. With duplicate URLs, the first recording in list
        // order wins.
        playerRecordings.firstOrNull { it.playbackUrl == playerCurrentMediaInfo.url }?.let { playerRecording ->
            PlayerRecordingNavigationInfo(playerRecording.playbackUrl, playerCurrentMediaInfo.recordingPositionInMillis)
        }
    }
}
