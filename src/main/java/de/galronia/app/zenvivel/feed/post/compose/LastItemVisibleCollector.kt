package de.galronia.app.zenvivel.feed.post.compose

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector in LastItemVisibleLaunchedEffect.
 * Ruft den uebergebenen Callback auf, wenn das letzte Item sichtbar wird.
 */
internal class LastItemVisibleCollector(
    private val onLastItemVisible: () -> Unit,
) : FlowCollector<Boolean> {
    /**
     * The value is ignored, so every emission that passes the filter stages fires the callback.
     */
    override suspend fun emit(value: Boolean) {
        onLastItemVisible()
    }
}
