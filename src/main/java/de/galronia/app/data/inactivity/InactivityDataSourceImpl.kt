/*
 * Tracks user inactivity with one coroutine timer. Each restart emits false on the shared state,
 * cancels any running timer and launches a new one in the injected scope that emits true after
 * thirty minutes. Pausing cancels the timer and turns restarts into no-ops; unpausing restarts it.
 * A mutex guards the job reference between callers and the timer coroutine.
 */
package de.galronia.app.data.inactivity

import inactivity.InactivityDataSource
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

val inactivityTimeout = 30.toDuration(DurationUnit.MINUTES)

class InactivityDataSourceImpl(private val scope: CoroutineScope) : InactivityDataSource {

    private var job: Job? = null

    private val paused = AtomicBoolean(false)
    private val mutex = Mutex()

    override val state: SharedFlow<Boolean>
        get() = inactivityState.asSharedFlow()
    // With no replay or buffer, values reach only collectors subscribed at emission time.
    private val inactivityState: MutableSharedFlow<Boolean> = MutableSharedFlow()

    override suspend fun restartInactivityTimer() {
        if (paused.get().not()) {
            inactivityState.emit(false)
            cancelInactivityTimer()
            startInactivityTimer()
        }
    }

    override suspend fun setPaused(value: Boolean) {
        paused.set(value)
        when {
            paused.get() -> cancelInactivityTimer()
            else -> restartInactivityTimer()
        }
    }

    private suspend fun cancelInactivityTimer() {
        mutex.withLock {
            job?.cancel()
        }
    }

    private suspend fun startInactivityTimer() {
        mutex.withLock {
            // After the timeout, report inactivity and stop the timer
            job = scope.launch {
                delay(inactivityTimeout)
                inactivityState.emit(true)
                // This runs after true is emitted, so cancelling its own job just ends this timer.
                cancelInactivityTimer()
            }
        }
    }
}
