/*
 * Carries the suspended state of getHighlightedProductsSkuListFromShowMetadata and continues that
 * call by invoking the method again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.data.product

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl", f = "ProductRepositoryImpl.kt", l = [92], m = "getHighlightedProductsSkuListFromShowMetadata")
internal class ProductRepositoryImplGetHighlightedProductsSkuListFromShowMetadata1(
    val repository: ProductRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    /**
     * Stores the outcome in result and sets only the sign bit of label, keeping the step number in
     * its lower bits; the other argument passed is null.
     */
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        this.label = label or Int.MIN_VALUE
        return this.repository.getHighlightedProductsSkuListFromShowMetadata(null, this)
    }
}
