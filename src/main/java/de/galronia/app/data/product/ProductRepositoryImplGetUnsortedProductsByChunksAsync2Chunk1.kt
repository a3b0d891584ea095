/*
 * Runs one group of sku ids through ProductRepositoryImpl.getProductsWithStockInformation, passing
 * the repository, the group and the sku, and returns that call's result. If the call suspends, the
 * marker propagates and the value arrives later through invokeSuspend in state 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.galronia.app.data.product

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl\$getUnsortedProductsByChunksAsync\$2\$1\$1", f = "ProductRepositoryImpl.kt", l = [228], m = "invokeSuspend")
internal class ProductRepositoryImplGetUnsortedProductsByChunksAsync2Chunk1(
    completion: Continuation<Any?>?,
    val repository: ProductRepositoryImpl,
    val sku: String,
    val chunk: List<Long>
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var label: Int = 0

    /**
     * A new instance gets the same captured values; the scope argument is not stored because the
     * body does not use it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ProductRepositoryImplGetUnsortedProductsByChunksAsync2Chunk1(completion as Continuation<Any?>, repository, sku, chunk)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as ProductRepositoryImplGetUnsortedProductsByChunksAsync2Chunk1)
            .invokeSuspend(Result.success(Unit))
    }

    @Throws(Throwable::class)
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        return when (this.label) {
            0 -> {
                outcome.getOrThrow()
                // label is set before the call so that a resumption reaches branch 1 rather than
                // repeating the request.
                this.label = 1
                val result1 = ProductRepositoryImpl.getProductsWithStockInformation(repository, chunk, sku, this)
                if (result1 === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return result1
            }
            1 -> {
                // Returns the resumed value, or rethrows the failure of the request.
                outcome.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
