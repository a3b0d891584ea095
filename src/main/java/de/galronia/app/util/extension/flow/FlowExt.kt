package de.galronia.app.util.extension.flow

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/** Gibt den **ersten** Wert pro Zeitfenster von [windowMillis] weiter – alle anderen Werte
 * während das Zeitfenster offen ist, werden verworfen. */
fun <T> Flow<T>.throttleFirst(
    windowMillis: Long
): Flow<T> {
    // bereits abgeschlossener Job, damit der erste Wert sofort durchgelassen wird
    val initialJob = Job()
    initialJob.complete()
    var job: Job = initialJob                                 // gemeinsamer Ticker
    // Cancelling the ticker when upstream ends lets coroutineScope finish without waiting out the
    // last window.
    return onCompletion { job.cancel() }.run {
        flow {
            coroutineScope {
                collect { value ->
                    if (job.isActive) return@collect           // Fenster ist zu
                    emit(value)                                 // erster Wert im Fenster
                    // Values arriving before this delay ends are dropped. With 500 ms, values at
                    // 0, 200 and 600 ms let 0 and 600 through.
                    job = launch { delay(windowMillis) }        // Zeitfenster starten
                }
            }
        }
    }
}
