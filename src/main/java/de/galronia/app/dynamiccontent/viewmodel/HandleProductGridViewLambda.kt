/*
 * Runs the handling of an OnProductGridView event as a resumable coroutine body.
 * productGridViewMapper turns the event into an OnProductGridView effect, which is then handed to
 * viewModel.effects. label records the step: 0 to start, 1 while waiting on the mapper, 2 while
 * waiting on the hand-off. This lets invokeSuspend resume mid-way whenever a call returns
 * COROUTINE_SUSPENDED. Failures from the mapping or the hand-off end in one Timber error log
 * instead of propagating. A CancellationException first calls ensureActive, which throws if the
 * job is no longer active.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galronia.app.dynamiccontent.viewmodel

import de.galronia.app.dynamiccontent.model.DynamicContentEffect
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import timber.log.Timber

internal class HandleProductGridViewLambda(
    private val viewModel: DynamicContentViewModel,
    private val event: DynamicContentUiEvent.OnProductGridView,
    completion: Continuation<Any?>,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0
    var scope: CoroutineScope? = null

    /**
     * Builds a fresh instance for each start and keeps the CoroutineScope receiver in scope.
     */
    override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = HandleProductGridViewLambda(viewModel, event, completion as Continuation<Any?>)
        lambda.scope = obj as CoroutineScope?
        return lambda
    }

    /**
     * Starts a new run at label 0 with a successful Unit and returns Unit or COROUTINE_SUSPENDED.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as HandleProductGridViewLambda)
            .invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // At label 2 the effect was already handed over, so only the resume Result is checked.
        val outcome: Result<Any?> = if (label == 2) {
            runCatching {
                result.getOrThrow()
                Unit
            }
        } else {
            val mapped: Result<DynamicContentEffect.OnProductGridView> = when (label) {
                0 -> {
                    result.getOrThrow()
                    runCatching {
                        val mapper = viewModel.productGridViewMapper
                        // scope is cleared before suspending; none of the later steps read it.
                        scope = null
                        label = 1
                        val effect = mapper.map(this, event)
                        if (effect === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        effect as DynamicContentEffect.OnProductGridView
                    }
                }
                1 -> runCatching { result.getOrThrow() as DynamicContentEffect.OnProductGridView }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }

            if (mapped.isFailure) {
                val throwable = mapped.exceptionOrNull()
                if (throwable is CancellationException) {
                    context.ensureActive()
                }
                if (throwable != null) {
                    Result.failure<Unit>(throwable)
                } else {
                    Result.failure<Unit>(IllegalStateException("Current state is failure without exception!"))
                }
            } else {
                runCatching {
                    val effect = mapped.getOrThrow()
                    scope = null
                    label = 2
                    if (viewModel.effects.a(this, effect) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    Unit
                }
            }
        }

        // Errors from either step are logged once here, and Unit is returned whenever the body
        // does not suspend.
        outcome.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) {
                context.ensureActive()
            }
            Timber.e(throwable, "Error trying to handle " + DynamicContentUiEvent.OnProductGridView::class.simpleName)
        }

        return Unit
    }
}
