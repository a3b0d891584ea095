package de.galronia.app.presentation.login

import de.galronia.app.domain.account.model.AccountIdentifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import state.StoreFactory

/**
 * Every intent maps to a one-element flow, so each user intent yields exactly one action.
 */
sealed class LoginIntent : StoreFactory<LoginAction, LoginState2> {
    data class TrackScreen(val isFromAccount: Boolean) : LoginIntent() {
        /**
         * Tracking intents emit a LoginSideEffect rather than a plain LoginAction;
         * TrackForgotPassword does the same.
         */
        override fun create(): Flow<LoginAction> = flowOf(LoginSideEffect.TrackScreen(isFromAccount))
    }

    data class Initialise(val accountIdentifier: AccountIdentifier?) : LoginIntent() {
        /**
         * A null accountIdentifier is passed through unchanged.
         */
        override fun create(): Flow<LoginAction> = flowOf(LoginAction.Initialise(accountIdentifier))
    }

    data class SetUserName(val userName: String) : LoginIntent() {
        override fun create(): Flow<LoginAction> = flowOf(LoginAction.SetUserName(userName))
    }

    data class SetPassword(val password: String) : LoginIntent() {
        override fun create(): Flow<LoginAction> = flowOf(LoginAction.SetPassword(password))
    }

    data object NavigateToCheckAccountStatus : LoginIntent() {
        override fun create(): Flow<LoginAction> = flowOf(LoginAction.NavigateToCheckAccountStatus)
    }

    data object NavigateToRegister : LoginIntent() {
        override fun create(): Flow<LoginAction> = flowOf(LoginAction.NavigateToRegister)
    }

    data object TrackForgotPassword: LoginIntent() {
        override fun create(): Flow<LoginAction> = flowOf(LoginSideEffect.TrackForgotPassword)
    }

    data object NavigateToRegistrationDisabledDialogFragment : LoginIntent() {
        override fun create(): Flow<LoginAction> = flowOf(LoginAction.NavigateToRegistrationDisabledDialogFragment)
    }

    /** The login button: LoginViewModel logs in with the typed credentials itself; the store gets no action. */
    data object Submit : LoginIntent() {
        override fun create(): Flow<LoginAction> = emptyFlow()
    }

    /** "Register": LoginViewModel sends NavigateToRegister, or the registration-disabled dialog where the country has no registration. */
    data object Register : LoginIntent() {
        override fun create(): Flow<LoginAction> = flowOf(LoginAction.NavigateToRegister)
    }

    /** "Forgot password": tracked; the screen opens the forgotten-password form. */
    data object ForgotPassword : LoginIntent() {
        override fun create(): Flow<LoginAction> = flowOf(LoginSideEffect.TrackForgotPassword)
    }

    /** "Change" beside a prefilled identifier: back to the account check. */
    data object ChangeAccountIdentifier : LoginIntent() {
        override fun create(): Flow<LoginAction> = flowOf(LoginAction.NavigateToCheckAccountStatus)
    }
}
