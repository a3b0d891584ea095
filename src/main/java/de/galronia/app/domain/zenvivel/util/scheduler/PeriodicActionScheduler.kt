/*
 * Runs a suspend action repeatedly on an interval that subclasses supply, inside one tracked job.
 * schedulePeriodically launches a loop on the default dispatcher that waits one interval and then
 * runs the action. cancel stops the loop and clears the job so it can be scheduled again.
 */
package de.galronia.app.domain.zenvivel.util.scheduler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class PeriodicActionScheduler(
    val defaultDispatcher: CoroutineDispatcher,
) {
    abstract fun getInterval(): Long

    var job: Job? = null

    fun cancel() {
        job?.cancel()
        job = null
    }

    fun schedulePeriodically(
        scope: CoroutineScope,
        action: suspend () -> Unit,
    ) {
        // Calling this twice without cancel in between throws an IllegalArgumentException.
        require(value = job == null) { "Periodic action already scheduled" }

        job =
            scope.launch {
                coroutineScope {
                    withContext(defaultDispatcher) {
                        val interval = getInterval()
                        val coroutineContext = this.coroutineContext

                        // This check runs inside the launched coroutine, so a bad interval fails
                        // the job rather than the caller.
                        require(interval >= 1L) { "Interval must be greater than or equal to 1" }
                        // Emits once per interval for as long as the collecting context is active
                        val periodicFlow = flow {
                            while (coroutineContext.isActive) {
                                // The delay comes first and emit waits for the action, so with an
                                // interval of 1000 the action runs after about 1 s, then again 1 s
                                // after each run ends.
                                delay(interval)
                                emit(Unit)
                            }
                        }

                        periodicFlow.collect(
                            PeriodicEmissionCollector<Unit>(
                                action = action,
                            ),
                        )
                    }
                }
            }
    }
}
