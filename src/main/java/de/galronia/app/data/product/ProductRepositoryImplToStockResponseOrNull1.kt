/*
 * Keeps the skus list of toStockResponseOrNull across a suspension and continues that call by
 * invoking it with null and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.data.product

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl", f = "ProductRepositoryImpl.kt", l = [148, 150], m = "toStockResponseOrNull")
internal class ProductRepositoryImplToStockResponseOrNull1(
    val repository: ProductRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var skus: List<Any?>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // Or-ing Int.MIN_VALUE flags label as resumed while its lower bits keep the step number.
        this.label = label or Int.MIN_VALUE
        return this.repository.toStockResponseOrNull(null, this)
    }
}
