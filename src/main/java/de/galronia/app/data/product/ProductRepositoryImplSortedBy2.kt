/*
 * Reorders products to follow the order of skus, matching each sku value to the product whose
 * sku.value equals it, and drops sku values that have no product. It never suspends and runs
 * straight to its result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.galronia.app.data.product

import de.galronia.app.domain.product.model.Product
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl\$sortedBy\$2", f = "ProductRepositoryImpl.kt", l = [], m = "invokeSuspend")
internal class ProductRepositoryImplSortedBy2(
    val products: List<Product>,
    val skus: List<Long>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ProductRepositoryImplSortedBy2(products, skus, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as ProductRepositoryImplSortedBy2).invokeSuspend(Result.success(Unit))
    }

    @Throws(Throwable::class)
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        outcome.getOrThrow()
        // If two products share a sku value, associateBy keeps the last one.
        val productMap = products.associateBy { it.sku.value }
        val result = ArrayList<Product>()
        // Example: products with sku values 3 and 1 and skus [1, 2, 3] give [product 1, product
        // 3]; a sku listed twice yields its product twice.
        for (skuValue in skus) {
            val product = productMap[skuValue]
            if (product != null) {
                result.add(product)
            }
        }
        return result
    }
}
