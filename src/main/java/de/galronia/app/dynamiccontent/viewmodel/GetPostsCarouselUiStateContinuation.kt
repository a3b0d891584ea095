/*
 * Resume state for DynamicContentViewModel.getPostsCarouselUiState. It stores each resume's Result
 * and re-enters that method with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.dynamiccontent.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetPostsCarouselUiStateContinuation(
    private val viewModel: DynamicContentViewModel,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    /**
     * Keeps a categoryId across a suspension, because the re-entry below passes null instead of
     * the original argument.
     */
    var categoryId: String? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the call as a resumption of this continuation
        this.label = label or Integer.MIN_VALUE
        return viewModel.getPostsCarouselUiState(null, this)
    }
}
