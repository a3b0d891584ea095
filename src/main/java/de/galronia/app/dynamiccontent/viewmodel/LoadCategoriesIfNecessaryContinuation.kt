/*
 * Resume state for DynamicContentViewModel.loadCategoriesIfNecessary. invokeSuspend keeps the
 * incoming Result, marks label and hands control back to that method with itself as the only
 * argument, returning that method's return value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.dynamiccontent.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LoadCategoriesIfNecessaryContinuation(
    private val viewModel: DynamicContentViewModel,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the call as a resumption of this continuation
        this.label = label or Integer.MIN_VALUE
        return viewModel.loadCategoriesIfNecessary(this)
    }
}
