/*
 * Runs the product side of the parallel fetch: asks repository.productServiceProvider for a
 * service, calls getProducts with the sku and false, and returns that result. It resolves either
 * straight away or, after a suspension, through state 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.galronia.app.data.product

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl\$requestProductBySkuListAndStockAsync\$2\$productListResponseDeferred\$1", f = "ProductRepositoryImpl.kt", l = [256], m = "invokeSuspend")
internal class ProductRepositoryImplRequestProductBySkuListAndStockAsync2ProductListResponseDeferred1(
    val repository: ProductRepositoryImpl,
    val sku: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ProductRepositoryImplRequestProductBySkuListAndStockAsync2ProductListResponseDeferred1(repository, sku, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as ProductRepositoryImplRequestProductBySkuListAndStockAsync2ProductListResponseDeferred1)
            .invokeSuspend(Result.success(Unit))
    }

    @Throws(Throwable::class)
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        return when (this.label) {
            0 -> {
                outcome.getOrThrow()
                // A service is obtained from the provider on every run of this block, before label
                // moves to 1.
                val productService = repository.productServiceProvider.invoke()
                // label changes before the call so a resumption returns the value instead of
                // calling getProducts twice.
                this.label = 1
                val result = productService.getProducts(sku, false, this)
                if (result === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                // Non-suspended completion: the products go straight back to the awaiting parent.
                result
            }
            // After a suspension the products, or the request's failure, come in through outcome.
            1 -> outcome.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
