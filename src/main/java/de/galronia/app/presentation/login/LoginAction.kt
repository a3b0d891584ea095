/*
 * Defines the actions of the login screen, each of which reads the current state through a
 * callback and returns a flow of follow-up states. Initialise starts an edit state, and the two
 * field setters copy the current edit state with one field replaced. The three navigation actions
 * emit a Complete state carrying a target, wait 100 ms, then re-emit the state captured before
 * navigating.
 */
package de.galronia.app.presentation.login

import de.galronia.app.domain.account.model.AccountIdentifier
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import state.StateAction

sealed class LoginAction : StateAction<LoginState2>, KoinComponent {

    /**
     * Koin lookups from any action resolve against the global context, so Koin must be started
     * before such a lookup happens.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    data class Initialise(
        val accountIdentifier: AccountIdentifier?
    ) : LoginAction() {

        // Returns a one-element flow: a null identifier yields an Edit state with a null user
        // name, and the password always starts null.
        override suspend fun perform(getCurrentState: () -> LoginState2) = coroutineScope {

            flowOf(
                LoginState2.Edit(
                    userName = accountIdentifier?.asString(),
                    password = null
                )
            )
        }
    }

    data class SetUserName(
        val newUserName: String
    ) : LoginAction() {

        /**
         * If the current state is not Edit, for example a Complete still pending its restore, the
         * flow completes without emitting and the typed name is dropped.
         */
        override suspend fun perform(getCurrentState: () -> LoginState2) = flow<LoginState2> {

            (getCurrentState() as? LoginState2.Edit)?.let { currentstate ->
                emit(
                    LoginState2.Edit(
                        userName = newUserName,
                        password = currentstate.password
                    )
                )
            }
        }

    }

    data class SetPassword(
        val newPassword: String
    ) : LoginAction() {

        /**
         * Same rule as the user-name setter: outside an Edit state the new password is discarded,
         * otherwise the user name is kept.
         */
        override suspend fun perform(getCurrentState: () -> LoginState2) = flow<LoginState2> {

            (getCurrentState() as? LoginState2.Edit)?.let { currentstate ->
                emit(
                    LoginState2.Edit(
                        userName = currentstate.userName,
                        password = newPassword
                    )
                )
            }
        }
    }

    data object NavigateToCheckAccountStatus : LoginAction() {

        override suspend fun perform(getCurrentState: () -> LoginState2) = flow<LoginState2> {
            // Captured before emitting Complete, so the later restore re-emits the pre-navigation
            // state rather than the Complete one.
            val currentState = getCurrentState()
            emit(
                LoginState2.Complete(
                    navigationTarget = LoginNavigation.CheckAccountStatus
                )
            )
            // restore the previous state after the navigation event
            delay(100)
            emit(currentState)
        }

    }

    data object NavigateToRegister : LoginAction() {

        override suspend fun perform(getCurrentState: () -> LoginState2) = flow<LoginState2> {
            // Same emit, wait and restore sequence, here with the registration target.
            val currentState = getCurrentState()
            emit(
                LoginState2.Complete(
                    navigationTarget = LoginNavigation.Registration
                )
            )
            // restore the previous state after the navigation event
            delay(100)
            emit(currentState)
        }
    }

    data object NavigateToRegistrationDisabledDialogFragment : LoginAction() {

        override suspend fun perform(getCurrentState: () -> LoginState2) = flow<LoginState2> {
            // Same sequence again, with the registration-disabled dialog as the target.
            val currentState = getCurrentState()
            emit(
                LoginState2.Complete(
                    navigationTarget = LoginNavigation.RegistrationDisabledDialogFragment
                )
            )
            // restore the previous state after the navigation event
            delay(100)
            emit(currentState)
        }
    }
}
