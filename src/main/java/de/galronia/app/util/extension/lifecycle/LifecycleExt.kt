/*
 * Extension functions that launch coroutines in the owner's lifecycleScope, so each job is
 * cancelled when the owner is destroyed. The collecting helpers use flowWithLifecycle, which
 * collects only while the lifecycle is at least the given state and starts collecting again when
 * the lifecycle climbs back to it.
 */
package de.galronia.app.util.extension.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

val stopTimeoutMillis = TimeUnit.SECONDS.toMillis(5)

fun <T> LifecycleOwner.collectFlowWithLifeCycle(flow: Flow<T>, flowCollector: FlowCollector<T>) {
    // Defaults to STARTED, so collection pauses after onStop and resumes after onStart.
    collectFlowWithLifeCycle(flow, Lifecycle.State.STARTED, flowCollector)
}

fun <T> LifecycleOwner.collectFlowWithLifeCycle(
    flow: Flow<T>,
    minActiveState: Lifecycle.State,
    flowCollector: FlowCollector<T>
) {
    lifecycleScope.launch {
        flow.flowWithLifecycle(this@collectFlowWithLifeCycle.lifecycle, minActiveState)
            .collect(flowCollector)
    }
}

fun LifecycleOwner.collectFlowWithLifeCycleLimited(flow: Flow<Any?>, flowCollector: FlowCollector<Any?>) {
    lifecycleScope.launch {
        flow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .take(1)
            .collect(flowCollector)
    }
}

fun LifecycleOwner.collectLatestFlowWithLifeCycle(flow: Flow<Any?>, action: suspend (value: Any?) -> Unit) {
    lifecycleScope.launch {
        flow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .collectLatest(action)
    }
}

fun LifecycleOwner.launchWithResumed(action: () -> Unit) {
    lifecycleScope.launch {
        // Suspends until the lifecycle is RESUMED, then runs the action once.
        lifecycle.withResumed {
            action()
        }
    }
}
