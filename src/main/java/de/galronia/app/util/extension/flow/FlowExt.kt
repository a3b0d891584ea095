package de.galronia.app.util.extension.flow

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import de.galronia.app.util.extension.lifecycle.stopTimeoutMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Gibt den **ersten** Wert pro Zeitfenster von [windowMillis] weiter – alle anderen Werte
 * während das Zeitfenster offen ist, werden verworfen. */
fun <T> Flow<T>.throttleFirst(
    windowMillis: Long
): Flow<T> {
    return flow {
        // bereits abgeschlossener Job, damit der erste Wert sofort durchgelassen wird
        val initialJob = Job()
        initialJob.complete()
        var job: Job = initialJob                             // Ticker je Sammlung
        // Cancelling the ticker when upstream ends lets coroutineScope finish without waiting out the
        // last window.
        this@throttleFirst.onCompletion { job.cancel() }.run {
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

@Composable
fun <T> Flow<T>.collectAsLaunchedEffect(
    context: CoroutineContext = EmptyCoroutineContext,
    block: (T) -> Unit
) {
    // Keyed on Unit, so collection starts once per entry into composition and is not restarted
    // when the receiver flow or block changes.
    LaunchedEffect(Unit) {
        withContext(context) {
            this@collectAsLaunchedEffect.collect { block(it) }
        }
    }
}

/**
 * Upstream keeps running for stopTimeoutMillis after the last subscriber leaves, so a gap under 5
 * s between subscribers does not restart it.
 */
fun <T> Flow<T>.stateInWithLifecycle(
    coroutineScope: CoroutineScope,
    initialValue: T
): StateFlow<T> = stateIn(
    scope = coroutineScope,
    started = SharingStarted.WhileSubscribed(stopTimeoutMillis = stopTimeoutMillis),
    initialValue = initialValue
)

fun <T> Flow<T>.shareInWithLifecycle(
    coroutineScope: CoroutineScope,
    replay: Int = 0
): SharedFlow<T> = shareIn(
    scope = coroutineScope,
    started = SharingStarted.WhileSubscribed(stopTimeoutMillis = stopTimeoutMillis),
    replay = replay
)

/**
 * Shares this flow in [coroutineScope] from its first subscriber on, without replay: values come
 * only to the collectors present when they are emitted, so a value is never handed out twice to a
 * collector that starts again.
 */
fun <T> Flow<T>.stateInCold(coroutineScope: CoroutineScope): SharedFlow<T> =
    shareIn(scope = coroutineScope, started = SharingStarted.Lazily)
