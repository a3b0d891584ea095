/*
 * Wraps an upstream flow as a Flow<Any?> with one of three behaviours, picked by the constructor
 * and recorded in a private Kind. STATE converts each OperationResult of list data into an
 * OperationResult of WishList.WithSkuOnly, using the repository's toSkuList and turning any
 * exception from it into Failure. FOLLOW hands each value to a collector built from the downstream
 * collector and the FollowStateViewModel. FLAT applies a suspend transform to every value.
 * sourceValue holds the repository, the view model or the transform, and is cast back by kind.
 */
package de.galronia.app.data.wishlist

import de.galronia.app.domain.wishlist.model.WishList
import de.galronia.app.zenvivel.common.follow.viewmodel.FollowStateViewModel
import de.galronia.app.zenvivel.common.follow.viewmodel.`FollowStateViewModel$getMergedFollowFlow$$inlined$map$1$2`
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.operation.OperationResult
import kotlin.coroutines.coroutineContext

class WishListOperationStatusFlow private constructor(
    kind: Kind,
    sourceValue: Any,
    upstream: Flow<*>,
) : Flow<Any?> {
    constructor(upstream: Flow<*>, source: WishListRepositoryImpl) :
        this(
            kind = Kind.STATE,
            sourceValue = source,
            upstream = upstream,
        )

    constructor(upstream: Flow<*>, source: FollowStateViewModel) : this(
        kind = Kind.FOLLOW,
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
                // This holds the repository, not a function; the repository constructor is the
                // only one that stores it with Kind.STATE.
                val lambda = sourceValue as WishListRepositoryImpl
                val state = upstream as Flow<Any?>
                state.collect(object : FlowCollector<Any?> {
                    override suspend fun emit(value: Any?) {
                        collector.emit(
                            value = when (val result = value as OperationResult<*>) {
                                is OperationResult.Loading -> OperationResult.Loading
                                is OperationResult.Failure -> OperationResult.Failure(result.error)
                                is OperationResult.Success<*> -> {
                                    // Cancellation is rethrown only if the coroutine itself was cancelled.
                                    val skus = try {
                                        // The data is expected to be a List. A non-list value
                                        // raises ClassCastException inside this try, and the catch
                                        // turns it into a Failure.
                                        Result.success(lambda.toSkuList(result.data as List<*>))
                                    } catch (throwable: Throwable) {
                                        if (throwable is CancellationException) {
                                            // When the job is still active, ensureActive returns
                                            // and the exception falls through to Result.failure,
                                            // so a CancellationException thrown by toSkuList
                                            // itself becomes an ordinary Failure value.
                                            coroutineContext.ensureActive()
                                        }
                                        Result.failure(throwable)
                                    }
                                    // Example: for Success([a, b]) where toSkuList returns [1, 2],
                                    // this emits Success(WithSkuOnly([1, 2])); if toSkuList throws
                                    // IllegalStateException instead, Failure with that exception
                                    // is emitted.
                                    skus.fold(
                                        onSuccess = { list ->
                                            OperationResult.Success(WishList.WithSkuOnly(list))
                                        },
                                        onFailure = { throwable ->
                                            if (throwable is CancellationException) {
                                                // A cancelled job stops here instead of emitting
                                                // Failure.
                                                coroutineContext.ensureActive()
                                            }
                                            OperationResult.Failure(throwable)
                                        },
                                    )
                                }
                            },
                        )
                    }
                })
            }
            Kind.FOLLOW -> {
                // The cast holds because only the FollowStateViewModel constructor sets
                // Kind.FOLLOW; the collector built below does the per-value mapping.
                val viewModel = sourceValue as FollowStateViewModel
                val state = upstream as Flow<Any?>
                state.collect(
                    `FollowStateViewModel$getMergedFollowFlow$$inlined$map$1$2`<Any?>(collector, viewModel),
                )
            }
            Kind.FLAT -> {
                // Only the function constructor stores a suspend function together with Kind.FLAT.
                val lambda = sourceValue as suspend (Any?) -> Any?
                val state = upstream as Flow<Any?>
                // Emits the transform's result for every upstream value.
                state.collect { value ->
                    collector.emit(value = lambda(value))
                }
            }
        }
    }

    private enum class Kind {
        STATE,
        FOLLOW,
        FLAT,
    }
}
