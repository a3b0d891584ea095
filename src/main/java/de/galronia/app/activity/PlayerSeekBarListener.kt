/*
 * Lets the user scrub a fullscreen player: dragging shows the chosen time, touching removes the
 * pending progress task, and releasing seeks the player and restarts that task a second later.
 */
package de.galronia.app.activity

import android.widget.SeekBar

class PlayerSeekBarListener(val activity: PlayerFullscreenActivity) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            val duration: Long = activity.exoPlayer.duration
            // Divides before multiplying, so 600000 ms at progress 50 gives 6000 * 50 = 300000,
            // shown as 0:05:00; any remainder under 100 ms is dropped.
            val newPosition: Long = duration / 100 * progress
            activity.startPosition = newPosition
            // Selected position as h:mm:ss
            activity.binding?.bufferingText?.text = String.format(
                "%d:%02d:%02d",
                newPosition / 3600000 % 24,
                newPosition / 60000 % 60,
                newPosition / 1000 % 60
            )
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        activity.isUserSeeking = true
        activity.mainHandler.removeCallbacks(activity.progressUpdateTask)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        activity.isUserSeeking = false
        activity.exoPlayer.seekTo(activity.startPosition)
        activity.mainHandler.postDelayed(activity.progressUpdateTask, 1000)
    }
}
