/*
 * Preserves the sku list and a repository reference named delegate while getProductsBySkus is
 * suspended, then resumes it by calling the method with two nulls and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.data.product

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl", f = "ProductRepositoryImpl.kt", l = [117, 118], m = "getProductsBySkus")
internal class ProductRepositoryImplGetProductsBySkus1(
    val repository: ProductRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var skus: List<Any?>? = null
    var delegate: ProductRepositoryImpl? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // label keeps its step number in the low bits; the added sign bit marks this entry as a
        // resumption.
        this.label = label or Int.MIN_VALUE
        return this.repository.getProductsBySkus(null, null, this)
    }
}
