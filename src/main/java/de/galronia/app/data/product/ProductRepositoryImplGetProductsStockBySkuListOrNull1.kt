/*
 * Keeps the skus string of getProductsStockBySkuListOrNull across a suspension and continues it by
 * calling the method with two null arguments and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.data.product

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl", f = "ProductRepositoryImpl.kt", l = [162], m = "getProductsStockBySkuListOrNull")
internal class ProductRepositoryImplGetProductsStockBySkuListOrNull1(
    val repository: ProductRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var skus: String? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // Or-ing Int.MIN_VALUE sets only the sign bit, leaving the step number in label untouched.
        this.label = label or Int.MIN_VALUE
        return this.repository.getProductsStockBySkuListOrNull(null, null, this)
    }
}
