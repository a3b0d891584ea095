/*
 * Stores the sku and the drivers list of getSalesDrivers while it is suspended, and resumes that
 * method by calling it with null and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.data.product

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl", f = "ProductRepositoryImpl.kt", l = [129, 133, 135, 138], m = "getSalesDrivers")
internal class ProductRepositoryImplGetSalesDrivers1(
    val repository: ProductRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var sku: String? = null
    var drivers: List<Any?>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // Only the sign bit of label is set, so the lower bits keep naming the step to continue
        // from.
        this.label = label or Int.MIN_VALUE
        return this.repository.getSalesDrivers(null, this)
    }
}
