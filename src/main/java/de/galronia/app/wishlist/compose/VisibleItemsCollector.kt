/*
 * Turns each index range emitted by a flow into a VisibleItemsChanged event and hands it to the
 * callback.
 */
package de.galronia.app.wishlist.compose

import de.galronia.app.wishlist.model.WishListUiEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlin.ranges.IntRange

internal class VisibleItemsCollector(
    private val onUiEvent: (WishListUiEvent) -> Unit
) : FlowCollector<IntRange> {

    override suspend fun emit(value: IntRange) {
        onUiEvent(WishListUiEvent.VisibleItemsChanged(value))
    }
}
