/*
 * Keeps the sku number, sku code string and fetched ProductResponse of getProductBySku while that
 * call is suspended, then resumes it by re-entering the method with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.data.product

import de.galronia.app.data.product.model.ProductResponse
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl", f = "ProductRepositoryImpl.kt", l = [106, 108, 110, 111], m = "getProductBySku")
internal class ProductRepositoryImplGetProductBySku1(
    val repository: ProductRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var sku: Long = 0L
    var skuCode: String? = null
    var productResponse: ProductResponse? = null
    var result: Any? = null

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // Setting the sign bit marks label as resumed while its lower bits still select the step;
        // besides this object the call receives 0L and null.
        this.label = label or Int.MIN_VALUE
        return this.repository.getProductBySku(0L, null, this)
    }
}
