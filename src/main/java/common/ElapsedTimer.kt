/*
 * Measures elapsed whole seconds from a start time that the caller writes into startTimeMillis, up
 * to either the recorded stop time or the current clock.
 */
package common

import java.util.Calendar
import java.util.concurrent.TimeUnit

class ElapsedTimer {

    @JvmField var startTimeMillis    : Long    = 0
    @JvmField var stopTimeMillis     : Long    = 0
    @JvmField var stopped            : Boolean = false

    fun stop() {
        if (startTimeMillis == 0L || stopped) return

        stopTimeMillis = Calendar.getInstance().timeInMillis

        // Later calls keep the first stop time
        stopped = true
    }

    /**
     * Truncates to whole seconds, e.g. 2999 ms gives 2. Before stop is called, it measures up to
     * the current time.
     */
    fun getElapsedSeconds(): Long {
        return if (startTimeMillis == 0L) {
            0L
        } else when (stopTimeMillis) {
            0L -> {
                val elapsedMillis = Calendar.getInstance().timeInMillis - startTimeMillis
                TimeUnit.MILLISECONDS.toSeconds(elapsedMillis)
            }
            else -> {
                TimeUnit.MILLISECONDS.toSeconds(stopTimeMillis - startTimeMillis)
            }
        }
    }
}
