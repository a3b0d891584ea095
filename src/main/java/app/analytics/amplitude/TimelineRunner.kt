package app.analytics.amplitude

import com.amplitude.android.Amplitude
import com.amplitude.android.Timeline

/**
 * Calls into the Amplitude timeline from its own thread.
 */
class TimelineRunner(private val plugin: Amplitude) : Thread() {
    /**
     * This runs on this thread only when start() is called; calling run() directly stays on the
     * caller's thread.
     */
    override fun run() {
        (plugin.g as Timeline).d.i(null)
    }
}
