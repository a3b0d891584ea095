/*
 * Merges a list of recent products into a Complete UI state through recentProductsReducer. It acts
 * as a three-argument suspend function taking the state, the list and a continuation. invoke
 * copies the first two arguments into a new instance and runs invokeSuspend. At label 0 it calls
 * the reducer, and at label 1 it receives the reducer's suspended result. If the reducer fails,
 * the error is logged and the original state is returned in place of a reduced one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.dynamiccontent.viewmodel

import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import timber.log.Timber

internal class RecentProductsUiStateLambda(
    private val viewModel: DynamicContentViewModel,
    completion: Continuation<Any?>,
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {
    var uiState: DynamicContentUiState? = null
    /**
     * Cleared before the reducer call, because the list is only needed for that call.
     */
    var recentProducts: List<Any>? = null
    /**
     * Kept so the error log can still name the view model after a resume at label 1.
     */
    var viewModel2: DynamicContentViewModel? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val uiState = this.uiState
        val recentProducts = this.recentProducts
        val viewModel2: DynamicContentViewModel
        val reduced: Result<DynamicContentUiState.Complete> = when (label) {
            0 -> {
                result.getOrThrow()
                // Only a complete state gets the recent products
                val complete = uiState as? DynamicContentUiState.Complete ?: return uiState
                viewModel2 = viewModel
                val reducer = viewModel2.recentProductsReducer
                runCatching {
                    this.uiState = uiState
                    this.recentProducts = null
                    this.viewModel2 = viewModel2
                    label = 1
                    val state = reducer.reduce(complete, recentProducts as List<Any>, this)
                    if (state === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    state as DynamicContentUiState.Complete
                }
            }
            1 -> {
                // After a resume this local must come from the field, since the label 0 path that
                // assigned it did not run.
                viewModel2 = this.viewModel2!!
                runCatching { result.getOrThrow() as DynamicContentUiState.Complete }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        reduced.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) {
                context.ensureActive()
            }
            Timber.e(throwable, "Could not reduce " + viewModel2 + " to " + DynamicContentUiState.Complete::class.simpleName)
        }
        // Returns the reduced state on success, and otherwise the uiState given to invoke, which
        // label 0 kept in the field before suspending.
        return reduced.getOrNull() ?: uiState
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val continuation = p3 as Continuation<Any?>
        val lambda = RecentProductsUiStateLambda(this.viewModel, continuation)
        lambda.uiState = p1 as DynamicContentUiState
        lambda.recentProducts = p2 as List<Any>
        return lambda.invokeSuspend(Result.success(Unit))
    }
}
