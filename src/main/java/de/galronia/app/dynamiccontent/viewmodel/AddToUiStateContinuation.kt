/*
 * Holds the suspended state of DynamicContentViewModel.addToUiState between resumptions. Its typed
 * fields keep values that method needs after a suspension. Each resume stores the outcome and
 * re-enters addToUiState, passing this object as the continuation and null as the first argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.dynamiccontent.viewmodel

import Ar.r_2
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AddToUiStateContinuation(
    private val viewModel: DynamicContentViewModel,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    var uiState: DynamicContentUiState? = null
    var downloadable: DynamicElement.Downloadable? = null
    var element: Any? = null
    var index: Int = 0
    var collector: r_2? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored as the whole Result object, not the unwrapped value.
        this.result = result
        // Sign bit marks the call as a resumption of this continuation
        this.label = label or Integer.MIN_VALUE
        return viewModel.addToUiState(null, this)
    }
}
