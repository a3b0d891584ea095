package de.galronia.app.registration

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import app.registration.ui.WaitingForEmailText
import de.galronia.app.R
import de.galronia.app.registration.model.RegisterAccountUiState
import de.galronia.app.registration.model.RegistrationWaitingForEmailUiModel

/**
 * The Compose part of the registration screens. Used by RegisterAccountFragment,
 * RegistrationWaitingForEmailFragment.
 */

/** Whether the form's text field should take the focus (the back stack entry's "activateTextField"). */
val LocalInputFocus = compositionLocalOf<State<Boolean>?> { null }

/** The form's input callbacks. */
data class ComposeLambdas(
    val inputFocusChange: (Boolean) -> Unit,
    val emailTextFieldFocusLoss: (Boolean) -> Unit,
    val fieldChange: (RegisterAccountField, String) -> Unit,
)

/** A screen's navigation callbacks. */
data class ScreenNavigationActions<VM : ViewModel>(val onBack: () -> Unit)

/** The registration form's e-mail, prefilled from the account check; its error under it. */
@Composable
fun ComposeRoot(uiState: RegisterAccountUiState, lambdas: ComposeLambdas) {
    val edit = uiState as? RegisterAccountUiState.Edit ?: return
    val error = edit.emailError
    // only real focus changes count: the field's first (unfocused) report checks nothing
    var focused by remember { mutableStateOf(false) }
    OutlinedTextField(
        value = edit.email.orEmpty(),
        onValueChange = { lambdas.fieldChange(RegisterAccountField.EMAIL, it) },
        label = { Text(stringResource(R.string.register_email_label)) },
        isError = error != null,
        supportingText = error?.let { { Text(stringResource(it.value)) } },
        singleLine = true,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).onFocusChanged {
            if (it.isFocused == focused) return@onFocusChanged
            focused = it.isFocused
            lambdas.inputFocusChange(it.isFocused)
            lambdas.emailTextFieldFocusLoss(it.isFocused)
        },
    )
}

/** "Waiting for e-mail": the text on what to do with the mail; back goes through the view model. */
@Composable
fun ComposeRoot(
    screenState: ScreenNavigationActions<*>,
    modifier: Modifier = Modifier,
    uiModel: RegistrationWaitingForEmailUiModel? = null,
) {
    BackHandler { screenState.onBack() }
    Column(modifier) {
        uiModel?.let { WaitingForEmailText(it.waitingForEmailAdditionalTextUiModel) }
    }
}
