/*
 * Hands out one ExoPlayer per playback URL, keeping active players keyed by URL and parking
 * released ones in a list for reuse. acquirePlayer returns the player already bound to a URL, else
 * reuses a parked player in STATE_IDLE, else builds a muted, looping, cropping one. releaseAll
 * frees every player in both collections.
 */
package de.galronia.app.zenvivel.player.model

import android.content.Context
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import ui.CachedDataSourceFactory

class ExoPlayerPool(private val context: Context) {

    /**
     * Active players keyed by URL; each player sits either here or in idlePlayers, never in both
     * at once.
     */
    private val players = HashMap<String, ExoPlayer>()
    private val idlePlayers = mutableListOf<ExoPlayer>()

    private val mediaSourceFactoryLazy = lazy {
        CachedDataSourceFactory(context)
    }

    /**
     * A repeat call with the same URL returns the same instance without resetting its media item,
     * so callers share it until releasePlayer.
     */
    fun acquirePlayer(playbackUrl: String): ExoPlayer {
        players[playbackUrl]?.let {
            return it
        }

        // Parked players not in STATE_IDLE are skipped, so a new player is built even when this
        // list is non-empty.
        val idlePlayer = idlePlayers
            .firstOrNull { exoPlayer -> exoPlayer.playbackState == Player.STATE_IDLE }

        return if (idlePlayer != null) {
            // A reused player keeps the volume, repeat and scaling settings from when it was
            // built; only its media item and playWhenReady are set here.
            idlePlayer.apply {
                setMediaItem(buildMediaItem(Uri.parse(playbackUrl)))
                playWhenReady = true
                idlePlayers.remove(idlePlayer)
            }.also {
                players[playbackUrl] = it
            }
        } else {
            ExoPlayer.Builder(context).build().apply {
                setMediaItem(buildMediaItem(Uri.parse(playbackUrl)))
                volume = 0F
                repeatMode = Player.REPEAT_MODE_ALL
                playWhenReady = true
                videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            }.also {
                players[playbackUrl] = it
            }
        }
    }

    /**
     * Neither stops nor releases the player; it only moves to the idle list. An unknown URL is
     * ignored.
     */
    fun releasePlayer(playbackUrl: String) {
        players.remove(playbackUrl)?.let { player ->
            idlePlayers.add(player)
        }
    }

    /**
     * Releases both active and parked players, then empties both collections so later
     * acquirePlayer calls build fresh players.
     */
    fun releaseAll() {
        players.values.forEach(ExoPlayer::release)
        idlePlayers.forEach(ExoPlayer::release)

        players.clear()
        idlePlayers.clear()
    }

    private fun buildMediaItem(streamUrl: Uri): MediaItem {
        val mediaItem = MediaItem.fromUri(streamUrl)
        // Initializes the shared data source factory on first use
        mediaSourceFactoryLazy.value
        return mediaItem
    }
}
