/*
 * Media3 listener that turns player callbacks into screen UI events and keeps two Compose states
 * in step with the player. The callback and both states are passed in, and the player and video
 * are fixed per instance. Playback milestones (first play, pause, resume, end) send an event
 * tagged with the video's id and title and the player's position and duration read at that moment.
 * The playing flag is written both from onEvents and from onIsPlayingChanged, while the buffering
 * flag follows the playback state.
 */
package app.tvshow.player

import androidx.media3.common.PlaybackException
import app.player.listener.BasePlaybackListener
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import de.galronia.app.tvshow.model.TvShowUiModel
import timber.log.Timber

class VideoPlayerEventListener(
    val onEvent: (TvShowScreenUiEvent) -> Unit,
    val isPlayingState: MutableState<Boolean>,
    val player: ExoPlayer,
    val video: TvShowUiModel.Video,
    val isBufferingState: MutableState<Boolean>
) : BasePlaybackListener() {

    override fun onEvents(player: Player, events: Player.Events) {
        // The duration is reported only when the timeline changed (event 0). The playing state is refreshed on
        // every batch of events.
        if (events.contains(Player.EVENT_TIMELINE_CHANGED)) {
            // getDuration returns C.TIME_UNSET while the duration is still unknown, so the
            // reported total can be that sentinel rather than a length.
            val changed = TvShowScreenUiEvent.TotalVideoDurationChanged(player.getDuration())
            onEvent.invoke(changed)
        }
        val playing = player.isPlaying
        isPlayingState.value = playing
    }

    override fun onPlayerError(error: PlaybackException) {
        // Errors are only logged; no UI event is sent and neither state flag is changed here.
        Timber.e(error, "Error occurred while playing video")
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val changed = TvShowScreenUiEvent.OnIsPlayingChanged(isPlaying)
        onEvent.invoke(changed)
        // The base listener sees the change after the UI event is sent and before the Compose
        // state is updated.
        super.onIsPlayingChanged(isPlaying)
        isPlayingState.value = isPlaying
    }

    override fun onEnded() {
        val player = this.player
        // Position and duration are read when the callback fires, so the event records where the
        // video stopped rather than a cached value.
        val position = player.currentPosition
        val duration = player.getDuration()
        val video = this.video
        val ended = TvShowScreenUiEvent.OnVideoEnded(showId = video.id, showTitle = video.title, currentPositionMillis = position, totalDurationMillis = duration)
        onEvent.invoke(ended)
    }

    override fun onPaused() {
        val player = this.player
        val position = player.currentPosition
        val duration = player.getDuration()
        val video = this.video
        val paused = TvShowScreenUiEvent.OnVideoPaused(showId = video.id, showTitle = video.title, currentPositionMillis = position, totalDurationMillis = duration)
        onEvent.invoke(paused)
    }

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        // Only state 2 (Player.STATE_BUFFERING) sets the flag; idle, ready and ended all clear it,
        // so a spinner tied to this state stops when buffering ends.
        val buffering = state == 2
        isBufferingState.value = buffering
    }

    override fun onResumed() {
        val player = this.player
        val position = player.currentPosition
        val duration = player.getDuration()
        val video = this.video
        val resumed = TvShowScreenUiEvent.OnVideoResumed(showId = video.id, showTitle = video.title, currentPositionMillis = position, totalDurationMillis = duration)
        onEvent.invoke(resumed)
    }

    override fun onFirstPlay() {
        val player = this.player
        val position = player.currentPosition
        val duration = player.getDuration()
        val video = this.video
        val played = TvShowScreenUiEvent.OnFirstTimePlayed(showId = video.id, showTitle = video.title, currentPositionMillis = position, totalDurationMillis = duration)
        onEvent.invoke(played)
    }
}
