/*
 * States of the login screen: Initial, Edit with the nullable typed credentials, and the final
 * Complete or Error states, which carry the LoginType that login tracking reads.
 */
package de.galronia.app.presentation.login

import de.galronia.app.domain.tracking.login.model.LoginType
import state.MviState

sealed class LoginState2 : MviState {
    data object Initial : LoginState2()
    data class Edit(
        val userName: String?,
        val password: String?
    ) : LoginState2()

    data class Complete(
        val navigationTarget: LoginNavigation,
        val loginType: LoginType
    ) : LoginState2() {
        /**
         * Sets loginType to LoginType.Unknown for callers that have only a navigation target.
         */
        constructor(navigationTarget: LoginNavigation) : this(
            navigationTarget,
            LoginType.Unknown
        )
    }

    sealed class Error : LoginState2() {
        abstract val error: Throwable

        data class Unknown(
            override val error: Throwable,
            val loginType: LoginType
        ) : Error()
    }
}
