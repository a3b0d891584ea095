/*
 * Holds the state of the forgotten-password identifier screen. uiState starts as Loading,
 * construction records the screen view, and a continue click starts the reset request in
 * viewModelScope. Failures are turned into a UiState by the injected mapper. If the mapping itself
 * fails, the error is logged and an Unknown validation error for the same identifier is returned
 * instead.
 */
package de.galronia.app.forgetpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.forgetpassword.ThrowableAndAccountIdentifierToUiStateMapper.ThrowableAndAccountIdentifier

import resetpassword.ResetPasswordUseCase

import timber.log.Timber

import java.util.concurrent.CancellationException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EnterAccountIdentifierForForgottenPasswordViewModel(
    private val enterAccountIdentifierForForgottenPasswordUiStateReducer: AccountIdentifierReducer,
    private val throwableAndAccountIdentifierToEnterAccountIdentifierForForgottenPasswordUiStateMapper: ThrowableAndAccountIdentifierToUiStateMapper,
    internal val resetPasswordUseCase: ResetPasswordUseCase,
    internal val trackScreenUseCase: TrackScreenUseCase
) : ViewModel() {

    /**
     * Starts as Loading. The mapping helpers below return states to their caller rather than
     * assigning them here.
     */
    val uiState = MutableStateFlow<UiState>(UiState.Loading)

    /** Checks each typed identifier (AccountIdentifierTextWatcher). */
    val reducer: AccountIdentifierReducer get() = enterAccountIdentifierForForgottenPasswordUiStateReducer

    init {
        val screen = Screen.ResetPasswordMail
        // Tracking runs asynchronously in viewModelScope, so construction does not wait for it,
        // and it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            trackScreenUseCase.execute(screen)
        }
    }

    /** "Continue": sends the reset mail request for the checked identifier (ForgotPasswordContinueClickListener). */
    fun onContinueClicked(accountIdentifier: AccountIdentifier) {
        viewModelScope.launch { sendResetPasswordRequest(accountIdentifier) }
    }

    /**
     * Extension form, so failure handlers can write throwable.toUiStateWith(identifier); it
     * delegates to the private overload.
     */
    internal suspend fun Throwable.toUiStateWith(accountIdentifier: AccountIdentifier?): UiState =
        toUiStateWith(this, accountIdentifier)

    private suspend fun toUiStateWith(
        throwable: Throwable,
        accountIdentifier: AccountIdentifier?
    ): UiState {
        // Captured before the try so that ensureActive checks the calling coroutine's own job.
        val context = currentCoroutineContext()
        // A cancellation caught here is rethrown if the coroutine itself was cancelled
        val result = try {
            Result.success(
                throwableAndAccountIdentifierToEnterAccountIdentifierForForgottenPasswordUiStateMapper.map(
                    ThrowableAndAccountIdentifier(throwable, accountIdentifier)
                )
            )
        } catch (e: Throwable) {
            // ensureActive throws only when this coroutine is cancelled. A CancellationException
            // from the mapper while the job is still active is treated as an ordinary mapping
            // failure.
            if (e is CancellationException) {
                context.ensureActive()
            }
            Result.failure(e)
        }
        result.exceptionOrNull()?.let {
            if (it is CancellationException) {
                context.ensureActive()
            }
            Timber.e(it, "Could not map $throwable to ${UiState::class.simpleName}")
        }
        // Example: if the mapper throws IllegalStateException, it is logged above and
        // Unknown(accountIdentifier) is returned, so the caller gets a state rather than the
        // exception.
        return result.getOrElse {
            if (it is CancellationException) {
                context.ensureActive()
            }
            UiState.AccountIdentifierValidation.Error.Unknown(accountIdentifier)
        }
    }

}
