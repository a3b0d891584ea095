package de.galronia.app.util.extension.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import de.galronia.app.zenvivel.common.follow.viewmodel.FilteringFlow
import de.galronia.app.util.extension.lifecycle.stopTimeoutMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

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

// Emits a value, then drops further values until windowDuration has passed.
fun <T> FilteringFlow<T>.throttleFirst(windowDuration: Long): Flow<T> {
    // Starts completed so the first value passes. With a 300 ms window and values at 0, 100 and
    // 350 ms, only 0 and 350 are emitted.
    var job: Job = Job().apply { complete() }
    // Cancels the pending window job when upstream ends, so the enclosing coroutineScope does not
    // wait out the delay.
    return onCompletion { job.cancel() }.run {
        flow {
            coroutineScope {
                collect { value ->
                    if (!job.isActive) {
                        emit(value)
                        job = launch { delay(windowDuration) }
                    }
                }
            }
        }
    }
}
