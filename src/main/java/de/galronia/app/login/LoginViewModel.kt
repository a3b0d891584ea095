/*
 * Drives the login screen. Intents enter through dispatch, and the base class turns most of them
 * into LoginState2 values. mapToUiState then folds each value into the current LoginUiState
 * through the reducer. Submit skips that path: loginWithCredentials reads the current Edit form,
 * writes Loading, calls the login use case, and then writes either the reduced Complete state or a
 * reduced Unknown error. After an error it restores the form it started from 100 ms later.
 * Register is rerouted to a dialog intent when the registration check says no.
 */
package de.galronia.app.login

import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.login.usecase.LoginUseCase
import de.galronia.app.domain.tracking.login.model.LoginType
import de.galronia.app.login.model.LoginUiState
import de.galronia.app.login.reducer.LoginUiStateAndLoginStateToLoginUiStateReducer
import de.galronia.app.model.CustomerIdentifierNavArgs
import de.galronia.app.presentation.login.LoginIntent
import de.galronia.app.presentation.login.LoginAction
import de.galronia.app.presentation.login.LoginNavigation
import de.galronia.app.presentation.login.LoginSideEffect
import de.galronia.app.presentation.login.LoginState2
import de.galronia.app.viewmodel.UniDirectionalDataFlowViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.Logger
import featuretoggle.GetIsRegistrationSupportedUseCase
import kotlin.coroutines.coroutineContext

/**
 * Maps LoginState2 into LoginUiState. Initialise is sent from init, so it is dispatched as soon as
 * the view model is built.
 */
internal class LoginViewModel(
    args: CustomerIdentifierNavArgs?,
    private val loginUiStateAndLoginStateToLoginUiStateReducer: LoginUiStateAndLoginStateToLoginUiStateReducer,
    private val getIsRegistrationSupportedUseCase: GetIsRegistrationSupportedUseCase,
    private val loginUseCase: LoginUseCase,
    private val origin: LoginOrigin = LoginOrigin.ACCOUNT
) : UniDirectionalDataFlowViewModel<LoginIntent, LoginAction, LoginState2, LoginUiState>() {

    private val initialState = LoginUiState.Initial(args)

    private val initialIntent = LoginState2.Initial

    init {
        // Property initialisers run before init in declaration order, so both start values already
        // exist here. Null args give Initialise(null); otherwise the nav-arg identifier is parsed
        // into an AccountIdentifier.
        startEventsDataFlow(LoginIntent.Initialise(args?.let { AccountIdentifier.parse(it.identifier) }))
    }

    /**
     * Both start values are fixed at construction, and the UI one keeps the nav args unchanged.
     */
    override fun createDefaultState(): LoginState2 = initialIntent

    override fun createUiState(): LoginUiState = initialState

    suspend fun handleLoginWithCredentialsFailure(
        error: Throwable,
        loginType: LoginType,
        previousState: LoginUiState
    ) {
        // Every error is wrapped as Unknown, whatever its type, and keeps the login type that was
        // attempted.
        val failure = LoginState2.Error.Unknown(error, loginType)
        getStateLiveData().value = mapToUiState(failure)
        LoginSideEffect.TrackLoginInAttempt.readState { failure }
        // show the failure briefly before restoring the previous state
        delay(100)
        // previousState is the Edit form captured before Loading, so the user's input comes back
        // after the error has been shown.
        getStateLiveData().value = previousState
    }

    /**
     * The reducer runs against whatever getUiState returns at call time. Any throw is logged and
     * replaced by the generic string-resource Unknown error, so callers always get a state.
     */
    override suspend fun mapToUiState(state: LoginState2): LoginUiState {
        val result = try {
            Result.success(loginUiStateAndLoginStateToLoginUiStateReducer.reduce(getUiState(), state))
        } catch (e: Throwable) {
            // ensureActive rethrows only if this coroutine itself was cancelled; any other
            // CancellationException is treated like a normal reducer failure.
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

    /**
     * Submit logs in here; Register asks first whether the country offers registration. Every
     * other intent goes to the store.
     */
    fun dispatch(intent: LoginIntent) {
        when (intent) {
            // When dispatch is called on the main thread, viewModelScope's immediate dispatcher
            // runs the coroutine up to the use-case call before dispatch returns. Loading is
            // therefore already set if a second Submit arrives, and that one returns at the Edit
            // check.
            LoginIntent.Submit -> viewModelScope.launch { loginWithCredentials() }
            LoginIntent.Register ->
                (if (getIsRegistrationSupportedUseCase()) intent else LoginIntent.NavigateToRegistrationDisabledDialogFragment).dispatch()
            else -> intent.dispatch()
        }
    }

    /**
     * Logs in with the identifier and password of the form. Runs only from an Edit state with both
     * filled in; shows Loading meanwhile, then Complete (towards where the login was opened from) or
     * the failure, after which the form comes back.
     */
    private suspend fun loginWithCredentials() {
        // Each guard returns silently: a non-Edit state, a missing identifier, or a null, empty or
        // blank password such as "   " leaves the UI unchanged.
        val previousState = getUiState() as? LoginUiState.Edit ?: return
        val accountIdentifier = previousState.accountIdentifier ?: return
        val password = previousState.password?.takeIf { it.isNotBlank() } ?: return
        // This when has no else, so it must cover every AccountIdentifier subtype; adding a
        // subtype breaks compilation here.
        val loginType = when (accountIdentifier) {
            is AccountIdentifier.WithEmail -> LoginType.Email
            is AccountIdentifier.WithCustomerNumber -> LoginType.CustomerNumber
        }
        // Loading is written directly rather than reduced, so the Complete state below is reduced
        // from Loading, not from the form.
        getStateLiveData().value = LoginUiState.Loading
        try {
            // Success is signalled only by returning without a throw; the use case's return value
            // is not read.
            loginUseCase(LoginUseCase.CredentialsAndLoginType(Credentials(accountIdentifier.asString(), password), loginType))
        } catch (error: Throwable) {
            if (error is CancellationException) coroutineContext.ensureActive()
            handleLoginWithCredentialsFailure(error, loginType, previousState)
            return
        }
        // origin picks the destination; for example, a login opened from the basket completes with
        // CheckAccountStatus, and the default ACCOUNT goes to MyAccount.
        val success = LoginState2.Complete(
            when (origin) {
                LoginOrigin.ACCOUNT -> LoginNavigation.MyAccount
                LoginOrigin.BASKET -> LoginNavigation.CheckAccountStatus
                LoginOrigin.CHECK_OUT -> LoginNavigation.Checkout
            },
            loginType
        )
        getStateLiveData().value = mapToUiState(success)
        LoginSideEffect.TrackLoginInAttempt.readState { success }
    }
}
