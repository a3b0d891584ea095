/*
 * Runs the stock side of the parallel fetch: obtains a service from
 * repository.stockServiceProvider and passes it with the sku to
 * repository.getProductsStockBySkuListOrNull, returning what that call yields. The value is passed
 * on unchanged, whether it arrives directly or through state 1 after a suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.galronia.app.data.product

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl\$requestProductBySkuListAndStockAsync\$2\$stockResponseDeferred\$1", f = "ProductRepositoryImpl.kt", l = [257], m = "invokeSuspend")
internal class ProductRepositoryImplRequestProductBySkuListAndStockAsync2StockResponseDeferred1(
    val repository: ProductRepositoryImpl,
    val sku: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ProductRepositoryImplRequestProductBySkuListAndStockAsync2StockResponseDeferred1(repository, sku, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as ProductRepositoryImplRequestProductBySkuListAndStockAsync2StockResponseDeferred1)
            .invokeSuspend(Result.success(Unit))
    }

    @Throws(Throwable::class)
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        return when (this.label) {
            0 -> {
                outcome.getOrThrow()
                // The stock service is fetched on every run of this block, before the request
                // starts.
                val stockService = repository.stockServiceProvider.invoke()
                // Setting label first makes a resumption return the stock value instead of issuing
                // the request again.
                this.label = 1
                val result = repository.getProductsStockBySkuListOrNull(stockService, sku, this)
                if (result === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                // Whatever the call returns without suspending, null included, is handed back as
                // the block's result.
                result
            }
            // The resumed stock value, or the rethrown failure of the request.
            1 -> outcome.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
