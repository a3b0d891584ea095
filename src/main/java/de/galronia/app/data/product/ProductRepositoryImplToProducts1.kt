/*
 * Keeps the stock response, sku string, a mutable product collection, an iterator and three
 * counters of toProducts while it is suspended, then resumes the method by calling it with three
 * nulls and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.data.product

import de.galronia.app.data.stock.model.StockResponse
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl", f = "ProductRepositoryImpl.kt", l = [171], m = "toProducts")
internal class ProductRepositoryImplToProducts1(
    val repository: ProductRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var stockResponse: StockResponse? = null
    var sku: String? = null
    var products: MutableCollection<Any?>? = null
    var iterator: Iterator<Any?>? = null
    var index: Int = 0
    var sourceIndex: Int = 0
    var targetIndex: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // Only the sign bit of label changes, so the step number in the low bits still selects
        // where to continue.
        this.label = label or Int.MIN_VALUE
        return this.repository.toProducts(null, null, null, this)
    }
}
