/*
 * A value stream whose behaviour is fixed by mode: when collected, it collects upstream through
 * either a success-only filter or the wish-list mapping collector that wraps the downstream
 * collector.
 */
package de.galronia.app.basket

import app.flow.ValueCollector
import app.flow.ValueStream
import app.operation.OperationResult
import de.galronia.app.data.wishlist.`WishListRepositoryImpl$toListItemSkuFlow$$inlined$map$1$2`

class SwitchableFlow(
    val upstream: ValueStream<Any?>,
    val mode: Int // 0 -> passes on only successful results, else -> maps wish list items to SKUs
) : ValueStream<Any?> {
    override suspend fun collect(collector: ValueCollector<Any?>) {
        when (mode) {
            0 -> upstream.collect(object : ValueCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // Any other value, including null and non-success results, is dropped silently
                    // rather than forwarded.
                    if (value is OperationResult.Success) {
                        collector.emit(value)
                    }
                }
            })

            else -> {
                upstream.collect(`WishListRepositoryImpl$toListItemSkuFlow$$inlined$map$1$2`(collector))
            }
        }
    }
}
