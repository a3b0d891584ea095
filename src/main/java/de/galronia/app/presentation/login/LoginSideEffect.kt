/*
 * Tracking side effects for the login screen. Each one is also a LoginAction, so an intent can
 * emit it like any other action. Each resolves its tracking use case from Koin when readState runs
 * and wraps the call in runCatching, so a failed tracking call never reaches the login flow.
 * TrackScreen and TrackForgotPassword ignore the state, while TrackLoginInAttempt reads it through
 * getState and tracks only a finished login.
 */
package de.galronia.app.presentation.login

import de.galronia.app.domain.tracking.login.model.LoginAttempt
import de.galronia.app.domain.tracking.login.model.LoginEvent
import de.galronia.app.domain.tracking.login.usecase.TrackForgotPasswordUseCase
import de.galronia.app.domain.tracking.login.usecase.TrackLoginUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.presentation.SideEffectProvider
import org.koin.core.component.get
import org.koin.core.component.inject

internal sealed class LoginSideEffect : LoginAction(), SideEffectProvider<LoginState2> {

    data class TrackScreen(val isFromAccount: Boolean) : LoginSideEffect() {
        override suspend fun readState(getState: () -> LoginState2) {
            // inject returns a lazy, and reading value at once resolves it right here, just like
            // the get calls below.
            val trackScreenUseCase: TrackScreenUseCase = inject<TrackScreenUseCase>().value

            // Tracking failures are ignored
            runCatching { trackScreenUseCase.execute(Screen.Login(isFromAccount)) }
        }

    }

    data object TrackForgotPassword : LoginSideEffect() {
        override suspend fun readState(getState: () -> LoginState2) {
            val trackForgotPasswordUseCase: TrackForgotPasswordUseCase = get()

            runCatching { trackForgotPasswordUseCase.execute() }
        }
    }

    /**
     * Must run only after the store has reached Complete or Error.Unknown; from Initial or Edit
     * the else branch throws, runCatching swallows it, and nothing is tracked.
     */
    data object TrackLoginInAttempt : LoginSideEffect() {
        override suspend fun readState(getState: () -> LoginState2) {
            val trackLoginAttemptUseCase: TrackLoginUseCase = get()

            // Any failure, including an unexpected state, is swallowed
            runCatching {
                when (val state = getState()) {
                    is LoginState2.Complete -> {
                        val event = LoginEvent(LoginAttempt.Successful, state.loginType)

                        trackLoginAttemptUseCase.execute()
                    }
                    is LoginState2.Error.Unknown -> {
                        val event = LoginEvent(LoginAttempt.Rejected, state.loginType)

                        trackLoginAttemptUseCase.execute()
                    }
                    else -> throw RuntimeException("state was $state, expecting a Complete/Error state")
                }
            }
        }
    }
}
