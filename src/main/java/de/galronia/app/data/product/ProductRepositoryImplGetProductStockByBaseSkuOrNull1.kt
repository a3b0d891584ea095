/*
 * Saves baseSku and the pending outcome while getProductStockByBaseSkuOrNull is suspended and
 * resumes that method by calling it with this continuation and two null arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.data.product

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl", f = "ProductRepositoryImpl.kt", l = [175], m = "getProductStockByBaseSkuOrNull")
internal class ProductRepositoryImplGetProductStockByBaseSkuOrNull1(
    val repository: ProductRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var baseSku: String? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // Or-ing Int.MIN_VALUE flags label as a resumption without losing the step number held in
        // its lower 31 bits.
        this.label = label or Int.MIN_VALUE
        return this.repository.getProductStockByBaseSkuOrNull(null, null, this)
    }
}
