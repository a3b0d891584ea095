/*
 * Resumes sendRenreZoConfirmationId by calling it with null and this continuation after saving the
 * outcome and flagging label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.data.product

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/**
 * Continuation for sendRenreZoConfirmationId; attempt, id and repositoryState persist across
 * suspensions. The resumed outcome goes into response, not result.
 */
@DebugMetadata(c = "de.galronia.app.data.product.ProductRepositoryImpl", f = "ProductRepositoryImpl.kt", l = [62, 276, 277], m = "sendRenreZoConfirmationId-JZqw9fo")
internal class ProductRepositoryImplSendRenreZoConfirmationId1(
    val repository: ProductRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var repositoryState: ProductRepositoryImpl? = null
    var result: Any? = null
    var attempt: Int = 0
    var id: Int = 0
    var response: Any? = null
    var label: Int = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.response = outcome
        // The sign bit marks a resumption, while the lower bits of label keep the step number.
        this.label = label or Int.MIN_VALUE
        return this.repository.sendRenreZoConfirmationId(null, this)
    }
}
