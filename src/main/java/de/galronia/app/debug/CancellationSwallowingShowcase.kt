/*
 * Shows how catching exceptions with runCatching interacts with coroutine cancellation. Worker
 * functions loop printing lines inside a launched child, with or without an ensureActive check on
 * each pass. Parent functions wrap a child lambda in runCatching and either rethrow a cancellation
 * or log it. showcaseCancellationSwallowing runs the combinations one after another.
 */
package de.galronia.app.debug

import java.util.concurrent.CancellationException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.Logger

suspend fun doSomeWorkWithPromptCancellation(text: String) {
    coroutineScope {
        launch {
            repeat(100_000) {
                // ensureActive throws CancellationException once the launched job is cancelled, so
                // the loop stops at the next of its 100,000 passes.
                ensureActive()
                println("whatever")
            }
        }
    }
}

suspend fun doSomeWorkWithoutPromptCancellation(text: String) {
    coroutineScope {
        launch {
            repeat(100_000) {
                // println is not a suspension point, so a cancelled job keeps looping until all
                // 100,000 passes finish.
                println("whatever")
            }
        }
    }
}

suspend fun parentFunctionWithPromptCancellation(text: String, childFunction: suspend () -> Unit) {
    coroutineScope {
        launch {
            // runCatching catches every Throwable, CancellationException included, so a
            // cancellation only propagates if onFailure throws it again.
            runCatching {
                println("$text before calling childFunction")
                childFunction()
                println("$text do something after childFunction")
            }.onFailure { exception ->
                // Rethrow if this coroutine was cancelled instead of swallowing the cancellation
                if (exception is CancellationException) {
                    // ensureActive throws only when this coroutine's own job is cancelled; a
                    // CancellationException raised while the job is still active falls through to
                    // the log call.
                    currentCoroutineContext().ensureActive()
                }
                Logger.e(exception, "$text parentFunctionWithPromptCancellation cancelled")
            }
        }
    }
}

fun parentFunctionWithPromptCancellation(
    viewModel: ViewModel,
    prefix: String,
    childJob: suspend () -> Unit
) {
    val job = viewModel.viewModelScope.launch {
        parentFunctionWithPromptCancellation(prefix, childJob)
    }
    // Cancel is requested right after launch, so depending on the dispatcher the body either never
    // starts or runs only until its first cancellation check.
    job.cancel()
}

suspend fun parentFunctionWithoutPromptCancellation(text: String, childFunction: suspend () -> Unit) {
    coroutineScope {
        launch {
            // Every failure, cancellation included, is logged, and the launched coroutine then
            // completes normally.
            runCatching {
                println("$text before calling childFunction")
                childFunction()
                println("$text do something after childFunction")
            }.onFailure { exception ->
                Logger.e(exception, "$text parentFunctionWithoutPromptCancellation cancelled")
            }
        }
    }
}

/**
 * Each call's coroutineScope waits for its launched child, so the cases run strictly in order;
 * only a cancellation of the caller exercises the cancellation paths.
 */
suspend fun showcaseCancellationSwallowing() {
    parentFunctionWithoutPromptCancellation("showcaseCancellationSwallowingWithoutPromptCancellation") {
        doSomeWorkWithoutPromptCancellation("showcaseCancellationSwallowingWithoutPromptCancellation")
    }
    parentFunctionWithPromptCancellation("showcaseCancellationSwallowingCorrectImplementation") {
        doSomeWorkWithPromptCancellation("showcaseCancellationSwallowingCorrectImplementation")
    }
    parentFunctionWithPromptCancellation("showcaseCancellationSwallowingWithOnlyParentFunctionHavingPromptCancellation") {
        doSomeWorkWithoutPromptCancellation("showcaseCancellationSwallowingWithOnlyParentFunctionHavingPromptCancellation")
    }
    parentFunctionWithoutPromptCancellation("showcaseCancellationSwallowingWithOnlyChildFunctionHavingPromptCancellation") {
        doSomeWorkWithPromptCancellation("showcaseCancellationSwallowingWithOnlyChildFunctionHavingPromptCancellation")
    }
    val text = "showcaseCancellationSwallowingWithParentFunctionWithPromptCancellationAndWithChildFunctionWithoutSuspensionPoints"
    parentFunctionWithPromptCancellation(text) {
        // The loop has no suspension point or ensureActive call, so a cancellation cannot stop it
        // midway.
        runCatching {
            println("$text called doSomeWorkWithoutSuspensionPoints")
            repeat(10_000) {
                println("whatever")
            }
            println("$text doSomeWorkWithoutSuspensionPoints after repeat")
        }.onFailure { exception ->
            Logger.e(exception, "$text doSomeWorkWithoutSuspensionPoints cancelled")
        }
    }
}
