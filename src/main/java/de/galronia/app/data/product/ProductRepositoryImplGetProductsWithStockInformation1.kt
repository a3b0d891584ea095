/*
 * Resumes getProductsWithStockInformation, called through ProductRepositoryImpl with the stored
 * repository as first argument, two nulls and this continuation; sku is the only saved local
 * besides the outcome.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.data.product

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl", f = "ProductRepositoryImpl.kt", l = [245, 247, 249, 252], m = "getProductsWithStockInformation")
internal class ProductRepositoryImplGetProductsWithStockInformation1(
    val repository: ProductRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var sku: String? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // The sign bit flags label as resumed while its lower bits still hold the step.
        this.label = label or Int.MIN_VALUE
        return ProductRepositoryImpl.getProductsWithStockInformation(this.repository, null, null, this)
    }
}
