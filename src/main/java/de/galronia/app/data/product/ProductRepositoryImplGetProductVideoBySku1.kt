/*
 * Keeps the numeric sku of getProductVideoBySku across suspensions and, on resumption, calls that
 * method again with 0L and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.data.product

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl", f = "ProductRepositoryImpl.kt", l = [122, 124, 125], m = "getProductVideoBySku")
internal class ProductRepositoryImplGetProductVideoBySku1(
    val repository: ProductRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var sku: Long = 0L
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // Only the sign bit of label changes here, so the saved step number stays readable while
        // the outcome waits in result.
        this.label = label or Int.MIN_VALUE
        return this.repository.getProductVideoBySku(0L, this)
    }
}
