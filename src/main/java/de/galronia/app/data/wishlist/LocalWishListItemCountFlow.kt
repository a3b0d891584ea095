/*
 * Adapts an upstream flow into a Flow<Any?> whose behaviour is fixed at construction by a private
 * Kind tag. The StateFlow constructor selects STATE, which maps each OperationResult to an item
 * count. The function constructor selects FLAT, which runs the suspend transform on every value.
 * sourceValue holds either the repository or the transform, and collect casts it back according to
 * kind, so only the public constructors keep kind and sourceValue matched.
 */
package de.galronia.app.data.wishlist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.operation.OperationResult

class LocalWishListItemCountFlow private constructor(
    kind: Kind,
    sourceValue: Any,
    upstream: Flow<*>,
) : Flow<Any?> {

    constructor(upstream: StateFlow<*>, source: WishListRepositoryImpl) : this(
        kind = Kind.STATE,
        sourceValue = source,
        upstream = upstream,
    )

    constructor(
        upstream: Flow<*>,
        function: suspend (Any?) -> Any?,
    ) : this(
        kind = Kind.FLAT,
        sourceValue = function,
        upstream = upstream,
    )

    private val kind: Kind = kind
    private val sourceValue: Any = sourceValue
    private val upstream: Flow<*> = upstream

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(
        collector: FlowCollector<Any?>,
    ) {
        when (kind) {
            Kind.STATE -> {
                // The cast holds because only the StateFlow constructor sets Kind.STATE. Since a
                // StateFlow never completes, this collection ends only when the collecting
                // coroutine is cancelled.
                val weeStateFlow = upstream as StateFlow<Any?>
                weeStateFlow.collect(object : FlowCollector<Any?> {
                    override suspend fun emit(value: Any?) {
                        // No count while loading; a failed result counts as zero items.
                        collector.emit(
                            value = when (val result = value as OperationResult<*>) {
                                is OperationResult.Loading -> null
                                is OperationResult.Success<*> -> (result.data as List<*>).size
                                else -> 0
                            },
                        )
                    }
                })
            }
            Kind.FLAT -> {
                // Only the function constructor stores a suspend function together with Kind.FLAT,
                // so this cast matches kind.
                val lambda = sourceValue as suspend (Any?) -> Any?
                val weeFlow = upstream as Flow<Any?>
                // Emits the transform's result for every upstream value.
                weeFlow.collect { value ->
                    collector.emit(value = lambda(value))
                }
            }
        }
    }

    private enum class Kind {
        STATE,
        FLAT,
    }
}
