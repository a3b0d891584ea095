/*
 * Bridges player callbacks to the fullscreen activity. Timeline changes refresh the duration label
 * and seek bar. State changes toggle the loading indicator, the play/pause icon and the
 * keep-screen-on flag. Playback lifecycle callbacks become tracking events carrying the current
 * position and duration. It reads the activity's binding and player directly, so UI updates are
 * skipped while binding is null.
 */
package app.player2

import android.view.View
import android.view.WindowManager
import androidx.media3.common.PlaybackException
import logging.Logger
import androidx.media3.common.Timeline
import app.player.listener.BasePlaybackListener
import app.video.tracking.VideoPlaybackAction
import de.galronia.app.R
import de.galronia.app.activity.PlayerFullscreenActivity

class PlayerEventListener(
    private val activity: PlayerFullscreenActivity
) : BasePlaybackListener() {

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        val binding = activity.binding
        // Duration is in milliseconds, so 3,723,000 ms shows as 1:02:03, and hours wrap at 24.
        if (binding != null && activity.exoPlayer.duration > 0) {
            // Show the total duration:
            binding.liveLabel.text = String.format(
                "%d:%02d:%02d",
                (activity.exoPlayer.duration / (1000 * 60 * 60)) % 24, // Hours
                (activity.exoPlayer.duration / (1000 * 60)) % 60,        // Minutes
                (activity.exoPlayer.duration / 1000) % 60                // Seconds
            )
            // Progress is a percentage: a position of 50,000 ms in a duration of 200,000 ms gives
            // 50,000 / 2,000 = 25.
            binding.seekBar.progress =
                (activity.exoPlayer.currentPosition / (activity.exoPlayer.duration / 100)).toInt()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val binding = activity.binding ?: return
        val loadingIndicator = binding.loadingIndicator
        // 3 = ready
        if (playbackState == 3) {
            // The visibility check means the indicator hides, and the controls show, only on a
            // ready state reached while the indicator was still visible.
            if (loadingIndicator.visibility == View.VISIBLE) {
                loadingIndicator.visibility = View.GONE
                // Show the controls overlay once the video is loaded:
                if (!activity.playWhenReady) {
                    activity.showControls()
                }
            }
        }
        binding.rewindIcon.setImageResource(if (playWhenReady) R.drawable.ic_pause_48px else R.drawable.ic_play_48px)
        // The screen is kept on only while playback is requested, and the flag is cleared again
        // when it is not.
        if (playWhenReady) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Logger.d(error)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // The inactivity view model is told first, before the base listener handles the change.
        activity.inactivityViewModel.onIsVideoPlayingChanged(isPlaying)
        super.onIsPlayingChanged(isPlaying)
    }

    override fun onEnded() {
        activity.trackVideoEvent(VideoPlaybackAction.End, activity.exoPlayer.currentPosition, activity.exoPlayer.duration)
    }

    override fun onPaused() {
        activity.trackVideoEvent(VideoPlaybackAction.Pause, activity.exoPlayer.currentPosition, activity.exoPlayer.duration)
    }

    override fun onResumed() {
        activity.trackVideoEvent(VideoPlaybackAction.Resume, activity.exoPlayer.currentPosition, activity.exoPlayer.duration)
    }

    override fun onFirstPlay() {
        activity.trackVideoEvent(VideoPlaybackAction.Start, activity.exoPlayer.currentPosition, activity.exoPlayer.duration)
    }
}
