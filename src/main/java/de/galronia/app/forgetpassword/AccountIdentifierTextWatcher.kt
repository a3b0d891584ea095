/*
 * Reacts to edits in the account-identifier field by reducing the view model's current state with
 * the new text in a viewModelScope coroutine and writing the result to uiState. Reducer failures
 * are logged and then mapped to a state by the view model.
 */
package de.galronia.app.forgetpassword

import android.text.Editable
import androidx.lifecycle.viewModelScope
import timber.log.Timber
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class AccountIdentifierTextWatcher(val fragment: EnterAccountIdentifierForForgottenPasswordFragment) : (Editable?) -> Unit {

    private var reduceJob: Job? = null

    override operator fun invoke(editable: Editable?) {
        // A null Editable is ignored and leaves any running job untouched.
        if (editable != null) {
            val viewModel = fragment.viewModel
            val accountIdentifierText = editable.toString()
            // Each change starts its own coroutine. The state is read when that coroutine runs,
            // and a new change cancels the previous coroutine, so only the latest one sets uiState.
            reduceJob?.cancel()
            reduceJob = viewModel.viewModelScope.launch {
                val currentState = viewModel.uiState.value
                val reduceResult = try {
                    Result.success(viewModel.reducer.reduce(currentState, accountIdentifierText))
                } catch (e: Throwable) {
                    // rethrow only if this coroutine itself was cancelled
                    if (e is CancellationException) coroutineContext.ensureActive()
                    Result.failure(e)
                }

                reduceResult.exceptionOrNull()?.let { e ->
                    if (e is CancellationException) coroutineContext.ensureActive()
                    Timber.e(e, "Could not reduce $currentState with $accountIdentifierText")
                }

                val error = reduceResult.exceptionOrNull()
                val newState = if (error != null) {
                    if (error is CancellationException) coroutineContext.ensureActive()
                    // The view model turns the failure into a state, with null passed as the
                    // account identifier.
                    with(viewModel) { error.toUiStateWith(null) }
                } else {
                    reduceResult.getOrThrow()
                }

                // Last check before writing, so a job cancelled after reduce returned cannot
                // overwrite the state that a newer change sets.
                coroutineContext.ensureActive()
                viewModel.uiState.value = newState
            }
        }
    }
}
