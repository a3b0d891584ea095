/*
 * Resumes registerForRenreZo by calling it again with two null arguments and this continuation,
 * after recording the outcome.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.data.product

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/**
 * Continuation for registerForRenreZo; repositoryState, deferredState, index and count are
 * kept across its four suspension points.
 */
@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl", f = "ProductRepositoryImpl.kt", l = [78, 80, 276, 277], m = "registerForRenreZo")
internal class ProductRepositoryImplRegisterForRenreZo1(
    val repository: ProductRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var repositoryState: ProductRepositoryImpl? = null
    var deferredState: Any? = null
    var index: Int = 0
    var count: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // The sign bit added to label marks this as a resumption while the low bits keep the step
        // number that selects where to continue.
        this.label = label or Int.MIN_VALUE
        return this.repository.registerForRenreZo(null, null, this)
    }
}
