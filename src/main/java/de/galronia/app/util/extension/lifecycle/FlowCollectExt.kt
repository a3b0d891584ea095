package de.galronia.app.util.extension.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Collects [flow] with [action] while the owner is at least STARTED. */
fun <T> LifecycleOwner.collectIn(flow: Flow<T>, action: suspend (T) -> Unit) {
    lifecycleScope.launch {
        flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { action(it) }
    }
}

/** Like collectIn, but a new value cancels the action still running for the previous one. */
fun <T> LifecycleOwner.collectLatestIn(flow: Flow<T>, action: suspend (T) -> Unit) {
    lifecycleScope.launch {
        flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collectLatest(action)
    }
}
