package de.galronia.app.login

import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.login.usecase.LoginUseCase
import de.galronia.app.domain.tracking.login.model.LoginType
import de.galronia.app.login.model.LoginUiState
import de.galronia.app.login.reducer.LoginUiStateAndLoginStateToLoginUiStateReducer
import de.galronia.app.model.CustomerIdentifierNavArgs
import de.galronia.app.presentation.login.LoginIntent
import de.galronia.app.presentation.login.LoginSideEffect
import de.galronia.app.presentation.login.LoginState
import de.galronia.app.viewmodel.UniDirectionalDataFlowViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import logging.Logger
import registration.GetIsRegistrationSupportedUseCase
import kotlin.coroutines.coroutineContext

/**
 * Maps LoginState into LoginUiState. Initialise is sent from init, so it is dispatched as soon as
 * the view model is built.
 */
internal class LoginViewModel(
    args: CustomerIdentifierNavArgs?,
    private val loginUiStateAndLoginStateToLoginUiStateReducer: LoginUiStateAndLoginStateToLoginUiStateReducer,
    private val getIsRegistrationSupportedUseCase: GetIsRegistrationSupportedUseCase,
    private val loginUseCase: LoginUseCase
) : UniDirectionalDataFlowViewModel<LoginState, LoginUiState>() {

    private val initialState = LoginUiState.Initial(args)

    private val initialIntent = LoginState.Initial

    init {
        // Without nav args the intent carries a null identifier and no parsing happens.
        startEventsDataFlow(LoginIntent.Initialise(args?.let { AccountIdentifier.parse(it.identifier) }))
    }

    override fun createInitialIntent() = initialIntent

    override fun createUiState() = initialState

    /**
     * previousState is supplied by the caller and handed back after the pause.
     */
    suspend fun handleLoginWithCredentialsFailure(
        error: Throwable,
        loginType: LoginType,
        previousState: LoginUiState
    ) {
        val failure = LoginState.LoginWithCredentials.Failure(error, loginType)
        mutableUiState.j(toUiState(failure))
        // Tracking happens before the delay. If the coroutine is cancelled during the delay,
        // previousState is never handed back.
        LoginSideEffect.TrackLoginInAttempt.emit { failure }
        // show the failure briefly before restoring the previous state
        delay(100)
        mutableUiState.j(previousState)
    }

    /**
     * A reducer failure never escapes: it is logged and mapped to
     * Error.WithStringResource.Unknown.
     */
    override suspend fun toUiState(state: LoginState): LoginUiState {
        val result = try {
            Result.success(loginUiStateAndLoginStateToLoginUiStateReducer.reduce(uiState, state))
        } catch (e: Throwable) {
            // Catching Throwable also catches cancellation. ensureActive rethrows when this
            // coroutine is cancelled, so only a CancellationException raised while still active
            // becomes a failure result.
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        result.exceptionOrNull()?.let { e ->
            if (e is CancellationException) coroutineContext.ensureActive()
            Logger.e(e, "Cannot reduce $state to ${LoginUiState::class.java}")
        }
        return result.getOrElse { e ->
            if (e is CancellationException) coroutineContext.ensureActive()
            LoginUiState.Error.WithStringResource.Unknown
        }
    }
}
