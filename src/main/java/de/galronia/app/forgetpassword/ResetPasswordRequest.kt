/*
 * Sends a password reset request for a parsed account identifier and turns its outcome into the
 * next uiState. The outcome passes through three Result stages (request, check, state), and each
 * stage rethrows a CancellationException only when this coroutine itself is cancelled, otherwise
 * carrying it on as a failure. On success the state becomes Initial and a screen-tracking call is
 * launched in its own coroutine. On failure the error is logged and mapped by the view model to a
 * state holding the identifier.
 */
package de.galronia.app.forgetpassword

import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.tracking.screen.Screen
import timber.log.Timber
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

internal suspend fun EnterAccountIdentifierForForgottenPasswordViewModel.sendResetPasswordRequest(
    accountIdentifier: AccountIdentifier
) {
    val requestResult = try {
        // requestPasswordReset throws when the shop refuses the request, so its return means it was taken.
        Result.success(resetPasswordUseCase.repository.requestPasswordReset(accountIdentifier).let { true })
    } catch (e: Throwable) {
        // rethrow only if this coroutine itself was cancelled
        if (e is CancellationException) coroutineContext.ensureActive()
        Result.failure(e)
    }

    // A failed request skips the check and carries its exception on; the fallback exception is
    // used only if a failure has none.
    val validationResult: Result<Unit> = if (requestResult.isSuccess) {
        try {
            if (!requestResult.getOrThrow()) {
                throw IllegalArgumentException("The reset password request should be successful")
            }
            Result.success(Unit)
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
    } else {
        val error = requestResult.exceptionOrNull()
        if (error is CancellationException) coroutineContext.ensureActive()
        Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
    }

    val stateResult: Result<UiState> = if (validationResult.isSuccess) {
        try {
            validationResult.getOrThrow()
            // A passed check always maps to Initial.
            Result.success<UiState>(UiState.Initial)
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
    } else {
        val error = validationResult.exceptionOrNull()
        if (error is CancellationException) coroutineContext.ensureActive()
        Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
    }

    if (stateResult.isSuccess) {
        val screen = Screen.ResetPasswordDialog
        // Tracking runs in a separate viewModelScope coroutine, so it does not delay the uiState
        // update below, and its failure is only logged, never reflected in the state.
        viewModelScope.launch {
            val trackResult = try {
                trackScreenUseCase.execute(screen)
                Result.success(Unit)
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
            trackResult.exceptionOrNull()?.let { e ->
                if (e is CancellationException) coroutineContext.ensureActive()
                Timber.e(e, "Couldn't track screen: $screen.")
            }
        }
    }

    stateResult.exceptionOrNull()?.let { e ->
        if (e is CancellationException) coroutineContext.ensureActive()
        Timber.e(e, "Could not send request for resetting password")
    }

    val error = stateResult.exceptionOrNull()
    uiState.value = if (error != null) {
        if (error is CancellationException) coroutineContext.ensureActive()
        // Unlike the text watcher, which passes null, this hands on the identifier that was
        // submitted.
        error.toUiStateWith(accountIdentifier)
    } else {
        stateResult.getOrThrow()
    }
}
