/*
 * Holds four composable lambdas as singleton values, each wrapping a call into the change-email
 * UI: the route, the screen, the content composable and a group of previews. Each lambda is built
 * once when the object is first accessed and can be reused wherever a composable value is needed.
 */
package de.galronia.app.personaldata.changeemail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

@Suppress("ktlint:standard:property-naming")
internal object ChangeEmailComposables {
    val `firstComposable` = ComposableLambdaImpl(-2962316, false, @Composable { ChangeEmailRoute() })
    val `secondComposable` = ComposableLambdaImpl(259311093, false, @Composable { ChangeEmailScreen() })
    /**
     * Forwards all nine parameters by name to the content composable: the modifier, the UI state
     * and seven callbacks. Callers must pass them in the order the lambda declares them.
     */
    val `thirdComposable` = ComposableLambdaImpl(1590182158, false, @Composable { it: Modifier, state: ChangeEmailUiState, retry: () -> Unit, navigateBack: () -> Unit, trackScreen: () -> Unit, changePassword: (String) -> Unit, changeEmail: (String) -> Unit, changeConfirmationEmail: (String) -> Unit, onSubmitEmailChange: () -> Unit ->
        ChangeUserEmailConfirmationPasswordContent(
            modifier = it,
            state = state,
            retry = retry,
            navigateBack = navigateBack,
            trackScreen = trackScreen,
            changePassword = changePassword,
            changeEmail = changeEmail,
            changeConfirmationEmail = changeConfirmationEmail,
            onSubmitEmailChange = onSubmitEmailChange,
        )
    })
    /**
     * Emits three previews one after another in a single composition: success, connection error
     * and dark-mode connection error.
     */
    val `fourthComposable` =
        ComposableLambdaImpl(-1604719535, false, @Composable {
            ChangeEmailPreviewSuccess()

            ChangeEmailPreviewConnectionError()

            ChangeEmailPreviewDarkModeConnectionError()
        })
}
