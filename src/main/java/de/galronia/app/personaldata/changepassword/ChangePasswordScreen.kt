/*
 * Renders the change-password form and turns user input into ChangeUserPasswordUiEvent callbacks.
 * ChangePasswordScreen reduces a ChangePasswordUiState to plain values: resolved error strings,
 * button flags and an optional error banner. It passes them through ChangePasswordForm, which adds
 * a Scaffold with a back button, to ChangePasswordContent, which builds three password fields and
 * a continue button and hands them to formLayout. Each field keeps its typed text in its own
 * saveable state. The state object only sends back errors and flags, so every keystroke is
 * reported as an event and the caller decides what is valid.
 */
package de.galronia.app.personaldata.changepassword

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import de.galronia.app.R
import de.galronia.app.common.compose.TrackScreen
import app.compose.content2.formLayout
import androidx.compose.foundation.lazy.LazyItemScope
import de.galronia.app.personaldata.changepassword.model.ChangeUserPasswordUiEvent
import kotlinx.coroutines.launch
import app.resource.DrawableResource
import app.resource.StringResource

/**
 * Builds the field sections, the submit button and an optional error row, then hands all of them
 * to formLayout. The coroutine scope and the bringIntoViewRequester are shared between the
 * confirmation field and the button, so focusing that field scrolls the button into view.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ChangePasswordContent(
    modifier: Modifier,
    topBarLabelResId: String,
    subTitleResId: String,
    continueButtonLabelResId: String,
    currentPasswordErrorMessage: String?,
    newPasswordErrorMessage: String?,
    confirmNewPasswordErrorMessage: String?,
    isContinueButtonEnabled: Boolean,
    isLoading: Boolean,
    actionMessageResId: StringResource?,
    actionIconResId: DrawableResource?,
    onChangeUserPasswordUiEvent: (ChangeUserPasswordUiEvent) -> Unit
) {
    // Tied to this composition; it lets the focus callback, which cannot suspend, launch the
    // suspending bringIntoView call.
    val coroutineScope = rememberCoroutineScope()
    // Remembered so that the button and the confirmation field use the same requester instance
    // across recompositions.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Controls only the new password field; the other two fields stay masked at all times.
    // Saveable, so a toggle survives configuration changes.
    val isNewPasswordVisible = rememberSaveable { mutableStateOf(false) }
    // The entries are handed to formLayout in this order; the first entry composes nothing.
    val sections = listOf<@Composable LazyItemScope.() -> Unit>(
        {},
        {
            // The text lives here rather than in uiState and is restored through rememberSaveable.
            // The state only feeds back an error message. The topBarLabelResId string is shown as
            // this field's label.
            var currentPassword by rememberSaveable { mutableStateOf("") }
            // isError and supportingText depend on the same null check, so the error colouring and
            // the message appear and disappear together.
            OutlinedTextField(
                value = currentPassword,
                onValueChange = {
                    currentPassword = it
                    onChangeUserPasswordUiEvent(ChangeUserPasswordUiEvent.ChangeCurrentPassword(it))
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(topBarLabelResId) },
                isError = currentPasswordErrorMessage != null,
                supportingText = if (currentPasswordErrorMessage != null) {
                    { Text(currentPasswordErrorMessage) }
                } else {
                    null
                },
                visualTransformation = PasswordVisualTransformation()
            )
        },
        {
            // Same pattern as the current-password field. The subTitleResId string is the label,
            // and a trailing icon flips the shared visibility flag.
            var newPassword by rememberSaveable { mutableStateOf("") }
            OutlinedTextField(
                value = newPassword,
                onValueChange = {
                    newPassword = it
                    onChangeUserPasswordUiEvent(ChangeUserPasswordUiEvent.ChangeNewPassword(it))
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(subTitleResId) },
                trailingIcon = {
                    IconButton(onClick = { isNewPasswordVisible.value = !isNewPasswordVisible.value }) {
                        // The same Lock icon is shown whether the password is visible or hidden;
                        // only the masking changes.
                        Icon(imageVector = Icons.Filled.Lock, contentDescription = null)
                    }
                },
                isError = newPasswordErrorMessage != null,
                supportingText = if (newPasswordErrorMessage != null) {
                    { Text(newPasswordErrorMessage) }
                } else {
                    null
                },
                visualTransformation = if (isNewPasswordVisible.value) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                }
            )
        },
        {
            // The continueButtonLabelResId string is the label here. This last field sets the Done
            // IME action so the keyboard can submit.
            var passwordConfirmation by rememberSaveable { mutableStateOf("") }
            OutlinedTextField(
                value = passwordConfirmation,
                onValueChange = {
                    passwordConfirmation = it
                    onChangeUserPasswordUiEvent(ChangeUserPasswordUiEvent.ChangeConfirmationPassword(it))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { focusState ->
                        // Keeps the continue button visible above the keyboard
                        if (focusState.isFocused) {
                            // The requester is attached to the continue button, so this scrolls
                            // the button into view rather than the field itself.
                            coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                        }
                    },
                label = { Text(continueButtonLabelResId) },
                isError = confirmNewPasswordErrorMessage != null,
                supportingText = if (confirmNewPasswordErrorMessage != null) {
                    { Text(confirmNewPasswordErrorMessage) }
                } else {
                    null
                },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    if (isContinueButtonEnabled) {
                        // Done submits only when the caller reports the button as enabled;
                        // otherwise the key press sends no event.
                        onChangeUserPasswordUiEvent(ChangeUserPasswordUiEvent.SubmitPasswordChange)
                    }
                })
            )
        }
    )
    // Sends the same SubmitPasswordChange event as the keyboard Done action. The button is enabled
    // only when the caller's flag is set and no request is loading, so it cannot be tapped again
    // while a request runs.
    val continueButton: @Composable () -> Unit = {
        Button(
            onClick = { onChangeUserPasswordUiEvent(ChangeUserPasswordUiEvent.SubmitPasswordChange) },
            modifier = Modifier
                .fillMaxWidth()
                .bringIntoViewRequester(bringIntoViewRequester),
            enabled = isContinueButtonEnabled && !isLoading
        ) {
            // While loading, a spinner replaces the label; the button is disabled during that time
            // as well.
            if (isLoading) {
                CircularProgressIndicator()
            } else {
                Text(stringResource(R.string.change_password_button_label))
            }
        }
    }
    // Keyed on both resources, so the lambda is rebuilt only when the banner content changes. The
    // LazyListScope extension adds either one item or none.
    val errorItem: LazyListScope.() -> Unit = remember(actionMessageResId, actionIconResId) {
        {
            // Both resources must be present. ChangePasswordScreen derives both from the same
            // Error state, so they are either both null or both set.
            if (actionMessageResId != null && actionIconResId != null) {
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(painter = painterResource(actionIconResId.value), contentDescription = null)
                        Text(text = stringResource(actionMessageResId.value))
                    }
                }
            }
        }
    }
    formLayout(sections, continueButton, modifier, 0.dp, 0.dp, errorItem)
}

/**
 * Maps uiState onto the form's inputs. Error.Connection gives no field errors, an enabled button,
 * and a banner with R.string.error_connection and R.drawable.ic_no_wifi. Loading gives a disabled
 * button with a spinner. Initial and Success give a disabled button and no errors. Edit supplies
 * its own per-field errors and flag.
 */
@Composable
internal fun ChangePasswordScreen(
    uiState: ChangePasswordUiState,
    topBarLabelResId: String,
    subTitleResId: String,
    continueButtonLabelResId: String,
    modifier: Modifier = Modifier,
    onChangeUserPasswordUiEvent: (ChangeUserPasswordUiEvent) -> Unit
) {
    // The toast is shown and Continue is sent in the same effect. Continue does not wait
    // for the toast to disappear.
    if (uiState is ChangePasswordUiState.Success) {
        // Composed only while the state is Success. The LaunchedEffect inside runs once when it
        // enters composition, so recompositions that stay in Success do not repeat the toast.
        ShowPasswordChangedToast(LocalContext.current) {
            onChangeUserPasswordUiEvent(ChangeUserPasswordUiEvent.NavigateBack)
        }
    }

    TrackScreen {
        // The lambda handed to TrackScreen sends the TrackScreen event; TrackScreen decides when
        // to call it.
        onChangeUserPasswordUiEvent(ChangeUserPasswordUiEvent.TrackScreen)
    }

    // A safe cast gives null for any other state. Field errors are therefore cleared outside Edit,
    // and the banner is cleared outside Error.
    val editState = uiState as? ChangePasswordUiState.Edit
    val errorState = uiState as? ChangePasswordUiState.Error
    ChangePasswordForm(
        modifier = modifier,
        topBarLabelResId = topBarLabelResId,
        subTitleResId = subTitleResId,
        continueButtonLabelResId = continueButtonLabelResId,
        currentPasswordErrorMessage = editState?.currentPasswordError?.let {
            // stringResource needs composition, so resource ids become display text here and the
            // content receives ready strings.
            stringResource(it.value)
        },
        newPasswordErrorMessage = editState?.newPasswordError?.let {
            stringResource(it.value)
        },
        confirmNewPasswordErrorMessage = editState?.passwordConfirmationError?.let {
            stringResource(it.value)
        },
        isContinueButtonEnabled = when (uiState) {
            is ChangePasswordUiState.Edit -> uiState.isContinueButtonEnabled
            is ChangePasswordUiState.Error -> true
            else -> false
        },
        isLoading = uiState is ChangePasswordUiState.Loading,
        actionMessageResId = errorState?.let { StringResource(it.errorMessageRes) },
        actionIconResId = errorState?.let { DrawableResource(it.iconRes) },
        onChangeUserPasswordUiEvent = onChangeUserPasswordUiEvent
    )
}

/**
 * Wraps the content in a Scaffold whose back button sends NavigateBack, the same event the Success
 * path sends. The Scaffold's inner padding is added to the caller's modifier so the content is not
 * drawn under the top bar.
 */
@Composable
internal fun ChangePasswordForm(
    modifier: Modifier = Modifier,
    topBarLabelResId: String,
    subTitleResId: String,
    continueButtonLabelResId: String,
    currentPasswordErrorMessage: String?,
    newPasswordErrorMessage: String?,
    confirmNewPasswordErrorMessage: String?,
    isContinueButtonEnabled: Boolean,
    isLoading: Boolean,
    actionMessageResId: StringResource?,
    actionIconResId: DrawableResource?,
    onChangeUserPasswordUiEvent: (ChangeUserPasswordUiEvent) -> Unit
) {
    Scaffold(
        topBar = {
            ChangePasswordTopBar(onBackClick = { onChangeUserPasswordUiEvent(ChangeUserPasswordUiEvent.NavigateBack) })
        }
    ) { innerPadding ->
        ChangePasswordContent(
            modifier = modifier.padding(innerPadding),
            topBarLabelResId = topBarLabelResId,
            subTitleResId = subTitleResId,
            continueButtonLabelResId = continueButtonLabelResId,
            currentPasswordErrorMessage = currentPasswordErrorMessage,
            newPasswordErrorMessage = newPasswordErrorMessage,
            confirmNewPasswordErrorMessage = confirmNewPasswordErrorMessage,
            isContinueButtonEnabled = isContinueButtonEnabled,
            isLoading = isLoading,
            actionMessageResId = actionMessageResId,
            actionIconResId = actionIconResId,
            onChangeUserPasswordUiEvent = onChangeUserPasswordUiEvent
        )
    }
}

/**
 * The title is empty, so only the back arrow shows. The AutoMirrored icon flips direction in
 * right-to-left layouts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ChangePasswordTopBar(onBackClick: () -> Unit) {
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
    )
}

/**
 * The message is resolved before the effect because stringResource works only during composition,
 * not inside the coroutine. The Unit key never changes, so the toast shows once each time this
 * enters composition. Toast.show() returns without blocking, so onToastShown runs straight after
 * it.
 */
@Composable
private fun ShowPasswordChangedToast(context: Context = LocalContext.current, onToastShown: () -> Unit) {
    val message = stringResource(R.string.change_password_success_text)
    LaunchedEffect(Unit) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        onToastShown()
    }
}
