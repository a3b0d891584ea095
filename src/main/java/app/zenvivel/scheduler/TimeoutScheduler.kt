/*
 * Supplies PeriodicActionScheduler with an interval read from a public property that defaults to
 * five seconds.
 */
package app.zenvivel.scheduler

import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.domain.zenvivel.util.scheduler.PeriodicActionScheduler
import java.util.concurrent.TimeUnit

class TimeoutScheduler(defaultDispatcher: CoroutineDispatcher) : PeriodicActionScheduler(defaultDispatcher) {
    /**
     * Set from the companion default, 5000 ms, and cannot be reassigned since it is a val.
     */
    val delayMillis: Long = DEFAULT_DELAY_MILLIS

    override fun getInterval(): Long = delayMillis

    companion object {
        /**
         * Computed once as TimeUnit.SECONDS.toMillis(5), which is 5000.
         */
        val DEFAULT_DELAY_MILLIS: Long = TimeUnit.SECONDS.toMillis(5)
    }
}
