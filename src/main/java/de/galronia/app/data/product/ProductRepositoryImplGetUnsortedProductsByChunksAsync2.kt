/*
 * Splits chunkIds into groups of at most 10, launches one async child per group in the receiving
 * scope, awaits them all and flattens the per-group lists into one list. Each child runs
 * ProductRepositoryImplGetUnsortedProductsByChunksAsync2Chunk1 for its group with the same sku.
 * State 0 starts the children and state 1 receives the awaited lists after a suspension. The
 * combined list follows group order; no sorting is applied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.galronia.app.data.product

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl\$getUnsortedProductsByChunksAsync\$2", f = "ProductRepositoryImpl.kt", l = [229], m = "invokeSuspend")
internal class ProductRepositoryImplGetUnsortedProductsByChunksAsync2(
    completion: Continuation<Any?>?,
    val repository: ProductRepositoryImpl,
    val sku: String,
    val chunkIds: List<Long>
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * 0 before the children start, 1 while suspended in awaitAll; any other value throws.
     */
    var label: Int = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val instance = ProductRepositoryImplGetUnsortedProductsByChunksAsync2(completion as Continuation<Any?>, repository, sku, chunkIds)
        // The receiver scope is kept so invokeSuspend can launch the children in it.
        instance.scope = value
        return instance
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as ProductRepositoryImplGetUnsortedProductsByChunksAsync2)
            .invokeSuspend(Result.success(Unit))
    }

    @Throws(Throwable::class)
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val self = this.scope as CoroutineScope?
        when (this.label) {
            0 -> {
                outcome.getOrThrow()
                // One request per chunk of 10 skus, run in parallel
                val deferredList = chunkIds.chunked(10).map { chunk ->
                    self!!.async(
                        block = ProductRepositoryImplGetUnsortedProductsByChunksAsync2Chunk1(null, repository, sku, chunk)
                            as suspend CoroutineScope.() -> Any?
                    )
                }
                // Scope is dropped and label moved to 1 before awaiting, so a resumption lands in
                // branch 1.
                this.scope = null
                this.label = 1
                val result = (Collection<Deferred<Any?>>::awaitAll).startCoroutineUninterceptedOrReturn(deferredList, this)
                if (result === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                // Example: 23 ids give groups of 10, 10 and 3, and the three returned lists are
                // concatenated in that order; empty chunkIds yields an empty list.
                return (result as Iterable<Iterable<Any?>>).flatten()
            }
            1 -> {
                return (outcome.getOrThrow() as Iterable<Iterable<Any?>>).flatten()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
