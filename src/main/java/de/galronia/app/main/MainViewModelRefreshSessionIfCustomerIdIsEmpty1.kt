package de.galronia.app.main

import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun MainViewModel.refreshSessionIfCustomerIdIsEmptySafely() {
    runCatching {
        refreshSessionIfCustomerIdIsEmptyUseCase.execute()
    }.onFailure { error ->
        // A cancellation is only rethrown when the coroutine itself was cancelled.
        if (error is CancellationException) coroutineContext.ensureActive()
        // Other failures are only logged; the caller never sees them.
        Timber.e(error, "Could not refresh session")
    }
}
