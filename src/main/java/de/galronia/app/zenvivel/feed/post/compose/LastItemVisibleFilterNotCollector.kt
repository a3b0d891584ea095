package de.galronia.app.zenvivel.feed.post.compose

import kotlinx.coroutines.flow.FlowCollector

/**
 * filterNot-Stufe des Flows in LastItemVisibleLaunchedEffect.
 * Leitet nur false-Werte weiter.
 */
internal class LastItemVisibleFilterNotCollector(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // true values are dropped, so only false reaches the next stage.
        if (!value) {
            upstream.emit(value)
        }
    }
}
