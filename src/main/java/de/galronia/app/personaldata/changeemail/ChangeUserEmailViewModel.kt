/*
 * Drives a change-email form in which three input fields, held as Compose state, send every edit
 * with all current values through a reducer into a single UI state flow. A submit call runs the
 * change use case and turns the outcome into a final state. Edits and submission all write the
 * same MutableStateFlow from coroutines in viewModelScope, so whichever coroutine assigns last
 * decides the visible state. Failures in reducing, error mapping and tracking are logged and never
 * rethrown. Screen tracking hooks in through ScreenTracker with this scope and the screen below.
 */
package de.galronia.app.personaldata.changeemail

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.common.model.Email
import de.galronia.app.domain.tracking.personaldata.TrackChangeUserEmailUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.user.usecase.ChangeUserEmailUseCase
import de.galronia.app.tracking.screen.ScreenTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger

class ChangeUserEmailViewModel constructor(
    private val changeUserEmailUseCase: ChangeUserEmailUseCase,
    private val changeUserEmailEditUiStateReducer: ChangeEmailReducer,
    private val throwableAndEmailToChangeUserEmailErrorUiStateMapper: ChangeEmailErrorMapper,
    override val trackScreenUseCase: TrackScreenUseCase,
    private val trackChangeUserEmailUseCase: TrackChangeUserEmailUseCase,
) : ViewModel(), ScreenTracker {
    override val coroutineScope: CoroutineScope = viewModelScope

    /**
     * Fields stay null until their first edit, and a null field reaches onInputChanged as an empty
     * string. Because this is a data class, equality and copying consider only the callback, not
     * the field values.
     */
    data class FormData(val onInputChanged: (String, String, String) -> Unit) {
        private val _email = mutableStateOf<String?>(null)
        private val _confirmation = mutableStateOf<String?>(null)
        private val _password = mutableStateOf<String?>(null)

        val email: State<String?> = _email
        val confirmation: State<String?> = _confirmation
        val password: State<String?> = _password

        // Each input stores its value and passes the whole form on to onInputChanged
        val onEmailChanged: (String) -> Unit = { value ->
            _email.value = value
            onInputChanged(value, _confirmation.value.orEmpty(), _password.value.orEmpty())
        }
        val onConfirmationChanged: (String) -> Unit = { value ->
            _confirmation.value = value
            onInputChanged(_email.value.orEmpty(), value, _password.value.orEmpty())
        }
        val onPasswordChanged: (String) -> Unit = { value ->
            _password.value = value
            onInputChanged(_email.value.orEmpty(), _confirmation.value.orEmpty(), value)
        }
    }

    /**
     * The bound reference is called only on edits, after construction, so it does not matter that
     * _uiState is declared below it.
     */
    val formData = FormData(onInputChanged = ::reduceUserInput)

    private val _uiState: MutableStateFlow<ChangeEmailUiState> = MutableStateFlow(
        value = ChangeEmailUiState.Idle
    )
    val uiState: StateFlow<ChangeEmailUiState> = _uiState.asStateFlow()

    /**
     * If the mapper itself throws, the failure is logged and Unknown with the entered email and
     * password is returned, so callers always get an Error state.
     */
    private suspend fun toUiStateWith(
        throwable: Throwable,
        email: Email,
        password: String,
    ): ChangeEmailUiState.Error {
        return runCatching {
            throwableAndEmailToChangeUserEmailErrorUiStateMapper.map(
                ChangeEmailErrorMapper.ThrowableAndEmail(throwable, email, password)
            )
        }
        .onFailure { mapError ->
            Logger.e(mapError, "Cannot map from $throwable to ${ChangeEmailUiState::class.simpleName}")
        }
        .getOrElse {
            ChangeEmailUiState.Error.Unknown(
                email, password,
            )
        }
    }

    /**
     * A tracking failure only logs a warning and leaves the Completed state untouched.
     */
    private suspend fun trackChangeUserEmail() {
        runCatching {
            trackChangeUserEmailUseCase.execute()
        }
        .onFailure {
            Logger.warn("Could not track change user email")
        }
    }

    /**
     * Returns without changing state if email or password was never entered, and confirmation is
     * not checked here. A field that was typed and then cleared holds "" rather than null, so it
     * still passes this guard.
     */
    fun changeUserEmail() {
        val email = formData.email.value?.let { Email(it) } ?: return
        val password = formData.password.value ?: return
        // Set synchronously, before the coroutine starts, so the UI sees Submitting immediately.
        _uiState.value = ChangeEmailUiState.Submitting

        viewModelScope.launch {
            // Completed results only when execute returns normally. Tracking runs in onSuccess
            // before the assignment below, so a slow tracking call delays the Completed state.
            val newState: ChangeEmailUiState = runCatching {
                changeUserEmailUseCase.execute(ChangeUserEmailUseCase.NewEmailAndPassword(password, email))
                ChangeEmailUiState.Completed
            }
            .onSuccess {
                trackChangeUserEmail()
            }
            .onFailure { throwable ->
                Logger.e(throwable, "Could not set new email")
            }
            .getOrElse { throwable ->
                toUiStateWith(throwable, email, password)
            }

            _uiState.value = newState
        }
    }

    /**
     * Each edit launches its own coroutine, which reads _uiState.value when it runs, so an edit
     * made during submission can replace Submitting with the reducer's result. If the reducer
     * throws, the state is kept as it was.
     */
    private fun reduceUserInput(
        currentEmail: String,
        confirmation: String,
        password: String,
    ) {
        viewModelScope.launch {
            runCatching {
                changeUserEmailEditUiStateReducer.reduce(
                    _uiState.value,
                    ChangeEmailReducer.NewAndConfirmationEmailAndPassword(currentEmail, confirmation, password)
                )
            }
            .onSuccess { newState ->
                _uiState.value = newState
            }
            .onFailure { throwable ->
                Logger.e(
                    throwable,
                    "Cannot reduce ${_uiState.value::class.simpleName} " +
                            "with $currentEmail and $confirmation"
                )
            }
        }
    }

    override val screen: Screen
        get() = Screen.ChangeEmail
}
