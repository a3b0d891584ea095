/*
 * Acts as a plain function from PlayerEvent to Unit that routes each player event to the streaming
 * show player view model. Most events go to the view model's own handlers. Ready, Idle and
 * Rebuffering are handled inline through its UI state, heartbeat scheduler, elapsed time
 * calculator and player manager. The events in the last branch are ignored.
 */
package de.galronia.app.zenvivel.player.viewmodel

import com.ixbefen.corelib.player.model.PlayerEvent
import de.galronia.app.zenvivel.player.model.PlayerUiState

internal class StreamingShowPlayerEventHandler(private val viewModel: StreamingShowPlayerViewModel) :
    (PlayerEvent) -> Unit {
    override fun invoke(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.Metadata -> viewModel.onMetaDataEvent(event)

            PlayerEvent.Buffering -> viewModel.onBuffering()
            PlayerEvent.Playing -> viewModel.onPlaying()
            PlayerEvent.Ready -> viewModel.apply {
                setUiState(PlayerUiState.Ready)
                // Start playback once ready only if the manager calls for it
                playerManager.takeIf {
                    it.shouldAutoPlay() || it.shouldResumePlayback()
                }?.play()
            }

            // Unlike Rebuffering, Idle also switches the UI state to Paused after stopping
            // heartbeats and elapsed time.
            PlayerEvent.Idle -> {
                viewModel.heartBeatScheduler.stop()
                viewModel.elapsedTimeCalculator.pause()
                viewModel.setUiState(PlayerUiState.Paused)
            }

            is PlayerEvent.Error -> viewModel.onError(event)

            // Halts heartbeats and elapsed time like Idle but leaves the UI state unchanged.
            PlayerEvent.Rebuffering -> {
                viewModel.heartBeatScheduler.stop()
                viewModel.elapsedTimeCalculator.pause()
            }

            is PlayerEvent.Ended -> viewModel.onEnded(event)
            is PlayerEvent.SeekCompleted -> viewModel.onSeekCompleted(event)
            // No view model work is done for these events.
            PlayerEvent.Analytics, PlayerEvent.Cue, PlayerEvent.DurationChanged,
            PlayerEvent.QualityChanged, PlayerEvent.VideoSizeChanged,
            -> Unit
        }
    }
}
