/*
 * Supplies PeriodicActionScheduler with a fixed interval of five seconds.
 */
package app.zenvivel.scheduler

import kotlinx.coroutines.CoroutineDispatcher
import de.galronia.app.domain.zenvivel.util.scheduler.PeriodicActionScheduler
import java.util.concurrent.TimeUnit

class FixedDelayScheduler(defaultDispatcher: CoroutineDispatcher) : PeriodicActionScheduler(defaultDispatcher) {
    /**
     * Converts 5 seconds to 5000 milliseconds once, when the scheduler is constructed.
     */
    private val delayMillis = TimeUnit.SECONDS.toMillis(5)

    override fun getInterval(): Long = delayMillis
}
