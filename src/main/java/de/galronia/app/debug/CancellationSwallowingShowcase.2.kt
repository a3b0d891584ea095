package de.galronia.app.debug

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import wishlist.WishListViewModel

/**
 * Cancellation is rethrown only while the caller's job is cancelled. A CancellationException
 * raised while the caller is still active is logged and swallowed.
 */
suspend fun doSomeWorkWithPromptCancellation(prefix: String) {
	try {
		println("$prefix called doSomeWorkWithPromptCancellation")
		withContext(Dispatchers.Default) {
			innerWorkWithPromptCancellation()
		}
		println("$prefix doSomeWorkWithPromptCancellation after repeat")
	} catch (exception: Throwable) {
		// Rethrow cancellation if the calling coroutine is no longer active
		if (exception is CancellationException)
			coroutineContext.ensureActive()
		Logger2.e(exception, "$prefix doSomeWorkWithPromptCancellation cancelled")
	}
}

fun parentFunctionWithPromptCancellation(
	viewModel: WishListViewModel,
	prefix: String,
	childJob: suspend () -> Unit
) {
	val job = viewModel.viewModelScope.launch {
		parentFunctionWithPromptCancellationJob(prefix, childJob)
	}
	// On the main thread, viewModelScope runs the body up to its first suspension before this
	// cancel is reached.
	job.cancel()
}

/**
 * Catching Throwable also catches CancellationException, so a cancelled caller keeps running after
 * this returns.
 */
suspend fun doSomeWorkWithoutPromptCancellation(prefix: String) {
	try {
		println("$prefix called doSomeWorkWithoutPromptCancellation")
		withContext(Dispatchers.Default) {
			innerWorkWithoutPromptCancellation()
		}
		println("$prefix doSomeWorkWithoutPromptCancellation after repeat")
	} catch (exception: Throwable) {
		Logger2.e(exception, "$prefix doSomeWorkWithoutPromptCancellation cancelled")
	}
}
