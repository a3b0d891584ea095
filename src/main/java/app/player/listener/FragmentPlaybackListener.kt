/*
 * Connects player events to a BasePlayerFragment's UI, inactivity tracking and video tracking.
 * Each override calls super first, so the base class flags and its pause, resume, first play and
 * end events still fire. The controls follow playWhenReady or isPlaying, the loading indicator
 * follows the playback state, and errors become a snackbar. The four base events map directly to
 * trackVideoEvent actions.
 */
package app.player.listener

import android.content.Intent
import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlaybackException
import de.galronia.app.R
import de.galronia.app.common.player.BasePlayerFragment
import logging.ErrorLogger
import broadcast.dispatchBroadcast
import messages.WishListSnackbarHelper
import app.video.tracking.VideoPlaybackAction

class FragmentPlaybackListener(private val fragment: BasePlayerFragment) : BasePlaybackListener() {

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        // only reason 1 updates the controls
        if (reason == 1) {
            // binding can be null when the fragment has no view, and then the controls are left as
            // they are.
            fragment.binding?.let { binding ->
                BasePlayerFragment.applyControlsVisibility(fragment, binding, playWhenReady)
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Returns early without logging or a snackbar when the fragment is not added.
        if (!fragment.isAdded) return
        ErrorLogger.e(error, "There was an error playing the video.")
        // A safe cast, so any other PlaybackException leaves exoError null and falls through to
        // the generic message.
        val exoError = (error as? ExoPlaybackException)
        // source errors (HTTP and network) get their own message
        val messageId = if (exoError?.type == ExoPlaybackException.TYPE_SOURCE) {
            R.string.video_error_http
        } else {
            R.string.video_error
        }
        WishListSnackbarHelper.showMessage(messageId, fragment)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // The inactivity view model hears about every playing change, both start and stop.
        fragment.inactivityViewModel.onIsVideoPlayingChanged(isPlaying)
        // While picture-in-picture is active, every playing change, true or false, sends the
        // pip_dismiss broadcast with is_pip_dismissed set to true through the tracker's context.
        if (fragment.eventTracker.isPipActive) {
            val pipState = fragment.eventTracker
            val intent = Intent("pip_dismiss")
            intent.action = "pip_dismiss"
            intent.putExtra("is_pip_dismissed", true)
            pipState.context.dispatchBroadcast(intent)
        }
        // Unlike the play-when-ready path, the controls here change for every playing change,
        // whatever the reason.
        fragment.binding?.let { binding ->
            BasePlayerFragment.applyControlsVisibility(fragment, binding, isPlaying)
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        // the loading indicator is only shown in playback state 2
        fragment.binding?.loadingIndicator?.visibility =
            if (state == 2) View.VISIBLE else View.GONE
    }

    /**
     * Each of the four base events becomes exactly one trackVideoEvent call with the matching
     * VideoPlaybackAction.
     */
    override fun onEnded() = fragment.trackVideoEvent(VideoPlaybackAction.End)
    override fun onPaused() = fragment.trackVideoEvent(VideoPlaybackAction.Pause)
    override fun onResumed() = fragment.trackVideoEvent(VideoPlaybackAction.Resume)
    override fun onFirstPlay() = fragment.trackVideoEvent(VideoPlaybackAction.Start)
}
