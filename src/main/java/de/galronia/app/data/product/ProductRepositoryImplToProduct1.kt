/*
 * Keeps the ProductResponse and a source repository reference while toProduct is suspended, and
 * resumes it by calling the method with three nulls and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.data.product

import de.galronia.app.data.product.model.ProductResponse
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl", f = "ProductRepositoryImpl.kt", l = [185, 192], m = "toProduct")
internal class ProductRepositoryImplToProduct1(
    val repository: ProductRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var response: ProductResponse? = null
    var sourceRepository: ProductRepositoryImpl? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // Or-ing Int.MIN_VALUE leaves the step number in the low bits of label and only flags the
        // entry as resumed.
        this.label = label or Int.MIN_VALUE
        return this.repository.toProduct(null, null, null, this)
    }
}
