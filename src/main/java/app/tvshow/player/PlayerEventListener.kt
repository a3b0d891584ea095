package app.tvshow.player

import androidx.media3.common.PlaybackException
import app.player.listener.BasePlaybackListener
import composeruntime.MutableValueState
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import de.galronia.app.tvshow.model.TvShowUiModel
import logging.AppLog
import playback.PlaybackPlayer

/**
 * Turns player callbacks into screen events and keeps the playing and buffering states in step
 * with the player.
 */
class VideoPlayerEventListener(
    val onEvent: (TvShowScreenUiEvent) -> Unit,
    val isPlayingState: MutableValueState<Boolean>,
    val player: androidx.media3.exoplayer.d_2,
    val video: TvShowUiModel.Video,
    val isBufferingState: MutableValueState<Boolean>
) : BasePlaybackListener() {

    override fun onEvents(player: androidx.media3.exoplayer.d_2, events: PlaybackPlayer.Events) {
        // The duration is reported only when flag bit 0 is set. The playing state is refreshed on
        // every batch of events.
        if (events.flags.bits.get(0)) {
            val changed = TvShowScreenUiEvent.TotalVideoDurationChanged(player.getDuration())
            onEvent.invoke(changed)
        }
        val playing = player.J()
        isPlayingState.setValue(playing)
    }

    /**
     * Errors are only logged. No event is sent and neither state is changed.
     */
    override fun onPlayerError(error: PlaybackException) {
        AppLog.tree.e(error, "Error occurred while playing video")
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // The event goes out before the base class runs and before the state is updated.
        val changed = TvShowScreenUiEvent.OnIsPlayingChanged(isPlaying)
        onEvent.invoke(changed)
        super.onIsPlayingChanged(isPlaying)
        isPlayingState.setValue(isPlaying)
    }

    /**
     * Ended, paused, resumed and first play each send the video id and name with the position and
     * duration read when the callback fires.
     */
    override fun onEnded() {
        val player = this.player
        val position = player.V()
        val duration = player.getDuration()
        val video = this.video
        val ended = TvShowScreenUiEvent.OnVideoEnded(video.id, position, duration, video.name)
        onEvent.invoke(ended)
    }

    override fun onPaused() {
        val player = this.player
        val position = player.V()
        val duration = player.getDuration()
        val video = this.video
        val paused = TvShowScreenUiEvent.OnVideoPaused(video.id, position, duration, video.name)
        onEvent.invoke(paused)
    }

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        // Only state 2 counts as buffering; every other state clears the flag.
        val buffering = state == 2
        isBufferingState.setValue(buffering)
    }

    override fun onResumed() {
        val player = this.player
        val position = player.V()
        val duration = player.getDuration()
        val video = this.video
        val resumed = TvShowScreenUiEvent.OnVideoResumed(video.id, position, duration, video.name)
        onEvent.invoke(resumed)
    }

    override fun onFirstPlay() {
        val player = this.player
        val position = player.V()
        val duration = player.getDuration()
        val video = this.video
        val played = TvShowScreenUiEvent.OnFirstTimePlayed(video.id, position, duration, video.name)
        onEvent.invoke(played)
    }
}
