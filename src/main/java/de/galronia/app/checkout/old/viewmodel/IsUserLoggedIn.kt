/*
 * Reports whether the user is logged in, returning false after logging any failure.
 */
package de.galronia.app.checkout.old.viewmodel

import gt.a_2
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun CheckoutViewModel.isUserLoggedIn(): Boolean =
    try {
        getIsUserLoggedInUseCase.repository.isLoggedIn()
    } catch (t: Throwable) {
        // Throws again only when this coroutine itself was cancelled.
        if (t is kotlinx.coroutines.CancellationException) coroutineContext.ensureActive()
        a_2.a.e(t, "Couldn't get if User is logged in")
        false
    }
