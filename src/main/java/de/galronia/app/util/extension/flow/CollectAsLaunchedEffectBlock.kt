package de.galronia.app.util.extension.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Sammelt [flow] in diesem [CoroutineScope] und führt für jeden Wert [action] aus.
 * Gesammelt wird im [collectContext].
 */
fun <T> CoroutineScope.collectAsLaunchedEffectBlock(
    flow: Flow<T>, // input vom flow (Was beobachtet wird)
    action: (T) -> Unit, // Action, die für jeden Wert ausgeführt wird
    collectContext: CoroutineContext // Kontext, in dem gesammelt wird
) = flow
    .onEach(action).flowOn(collectContext).launchIn(this)
