/*
 * Fetches products and stock for the same sku string in parallel: two async children start in the
 * receiving scope before either is awaited, then products are awaited first and stock second, and
 * both are returned as a Pair. State 0 starts the children, state 1 resumes after the product
 * await with the stock job restored from stockDeferred, and state 2 resumes after the stock await
 * with the products read from productList. A failure in either child is rethrown from its await.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.galronia.app.data.product

import kotlin.Unit
import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl\$requestProductBySkuListAndStockAsync\$2", f = "ProductRepositoryImpl.kt", l = [258, 258], m = "invokeSuspend")
internal class ProductRepositoryImplRequestProductBySkuListAndStockAsync2(
    val repository: ProductRepositoryImpl,
    val sku: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Keeps the stock job reachable across the first suspension; cleared once execution moves on
     * to the stock await.
     */
    var stockDeferred: Deferred<Any?>? = null
    /**
     * Products already received, kept across the second suspension to build the Pair.
     */
    var productList: Any? = null
    var label: Int = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val instance = ProductRepositoryImplRequestProductBySkuListAndStockAsync2(repository, sku, completion as Continuation<Any?>)
        instance.scope = value
        return instance
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as ProductRepositoryImplRequestProductBySkuListAndStockAsync2)
            .invokeSuspend(Result.success(Unit))
    }

    @Throws(Throwable::class)
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val self = this.scope as CoroutineScope?
        val awaitedProducts: Any?
        val stockResponseDeferred: Deferred<Any?>
        when (this.label) {
            0 -> {
                outcome.getOrThrow()
                // Products and stock are requested in parallel
                val productListResponseDeferred = self!!.async(
                    block = ProductRepositoryImplRequestProductBySkuListAndStockAsync2ProductListResponseDeferred1(repository, sku, null)
                        as suspend CoroutineScope.() -> Any?
                )
                // Started before any await, so the stock request runs while the product request is
                // still pending.
                stockResponseDeferred = self.async(
                    block = ProductRepositoryImplRequestProductBySkuListAndStockAsync2StockResponseDeferred1(repository, sku, null)
                        as suspend CoroutineScope.() -> Any?
                )
                this.scope = null
                this.stockDeferred = stockResponseDeferred
                this.label = 1
                // Returns the products at once if that job is done, otherwise COROUTINE_SUSPENDED,
                // and the products later come back through state 1.
                val products = (Deferred<Any?>::await).startCoroutineUninterceptedOrReturn(productListResponseDeferred, this)
                if (products === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                awaitedProducts = products
            }
            1 -> {
                // Locals do not survive a suspension, so the stock job is read back from the
                // field.
                stockResponseDeferred = this.stockDeferred!!
                awaitedProducts = outcome.getOrThrow()
            }
            2 -> {
                val stockResult = outcome.getOrThrow()
                // Example: products P arrive in state 1 and stock S in state 2, giving Pair(P, S).
                return Pair(this.productList, stockResult)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        this.scope = null
        this.stockDeferred = null
        this.productList = awaitedProducts
        this.label = 2
        val stockResult = (Deferred<Any?>::await).startCoroutineUninterceptedOrReturn(stockResponseDeferred, this)
        if (stockResult === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return Pair(awaitedProducts, stockResult)
    }
}
