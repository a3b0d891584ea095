/*
 * Draws the change-email screen in Jetpack Compose. ChangeEmailScreen turns a ChangeEmailUiState
 * into plain values: error texts, the button flags and an error banner. ChangeEmailContent puts
 * these into a Scaffold with a top bar, and ChangeEmailForm lays out the fields through
 * formLayout. The field text is held by the caller and passed in. Each keystroke, tap and back
 * press goes out only as a ChangeUserEmailUiEvent through the single callback.
 */
package de.galronia.app.personaldata.changeemail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import de.galronia.app.R
import de.galronia.app.common.compose.TrackScreen
import de.galronia.app.personaldata.changeemail.model.ChangeUserEmailUiEvent
import kotlinx.coroutines.launch
import app.compose.content2.formLayout
import androidx.compose.foundation.lazy.LazyItemScope
import app.resource.DrawableResource
import app.resource.StringResource

@Composable
public fun ChangeEmailForm(
    modifier: Modifier,
    password: String?,
    email: String?,
    confirmationEmail: String?,
    emailError: String?,
    confirmationEmailError: String?,
    passwordError: String?,
    isButtonEnabled: Boolean,
    isLoading: Boolean,
    errorTitle: StringResource?,
    errorIcon: DrawableResource?,
    onEvent: (ChangeUserEmailUiEvent) -> Unit,
) {
    // bringIntoView is a suspend call, so the focus callback needs a scope that is tied to this
    // composition.
    val scope = rememberCoroutineScope()
    // One requester is shared on purpose. The submit button registers it, and the password field
    // triggers it.
    val relocationHandler = remember { BringIntoViewRequester() }

    formLayout(
        formFields = listOf<@Composable LazyItemScope.() -> Unit>(
            { Spacer(Modifier.height(16.dp)) },
            {
                // A null value is shown as an empty field. Any non-null error marks the field red
                // and shows the text below it.
                OutlinedTextField(
                    value = email.orEmpty(),
                    onValueChange = { onEvent(ChangeUserEmailUiEvent.ChangeEmail(it)) },
                    isError = emailError != null,
                    supportingText = { emailError?.let { Text(it) } },
                )
            },
            {
                OutlinedTextField(
                    value = confirmationEmail.orEmpty(),
                    onValueChange = { onEvent(ChangeUserEmailUiEvent.ChangeConfirmationEmail(it)) },
                    isError = confirmationEmailError != null,
                    supportingText = { confirmationEmailError?.let { Text(it) } },
                )
            },
            { Spacer(Modifier.height(16.dp)) },
            {
                // The keyboard's Done action submits only while isButtonEnabled is true. If it is
                // false, Done does nothing.
                OutlinedTextField(
                    value = password.orEmpty(),
                    onValueChange = { onEvent(ChangeUserEmailUiEvent.ChangePassword(it)) },
                    // Scrolls the submit button into view while the password is being typed
                    modifier = Modifier.onFocusChanged { focusState ->
                        if (focusState.isFocused) {
                            scope.launch { relocationHandler.bringIntoView() }
                        }
                    },
                    isError = passwordError != null,
                    supportingText = { passwordError?.let { Text(it) } },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardActions = KeyboardActions(
                        onDone = { if (isButtonEnabled) onEvent(ChangeUserEmailUiEvent.SubmitEmailChange) }
                    ),
                )
            },
        ),
        submitButton = {
            Button(
                onClick = { onEvent(ChangeUserEmailUiEvent.SubmitEmailChange) },
                modifier = Modifier.bringIntoViewRequester(relocationHandler),
                enabled = isButtonEnabled && !isLoading,
            ) {
                Text(text = stringResource(R.string.change_email_button))
            }
        },
        modifier = modifier,
        0.dp,
        0.dp,
        remember(errorTitle, errorIcon) {
            // Wrapped in remember keyed on title and icon, so formLayout gets the same lambda
            // until either one changes. If only one of them is non-null, no item is emitted.
            val errorContent: LazyListScope.() -> Unit = {
                if (errorTitle != null && errorIcon != null) {
                    // The icon and the title share one list item, so they appear together in the
                    // error area.
                    item {
                        Icon(painter = painterResource(errorIcon.value), contentDescription = null)
                        Text(text = stringResource(errorTitle.value))
                    }
                }
            }
            // This returns the lambda itself, not a call of it. formLayout decides when to run it
            // inside its list.
            errorContent
        }
    )
}

/**
 * Turns a ChangeEmailUiState into the values that ChangeEmailContent needs. It also registers
 * screen tracking and the system back handler on every composition.
 */
@Composable
public fun ChangeEmailScreen(
    uiState: ChangeEmailUiState,
    password: String?,
    email: String?,
    confirmationEmail: String?,
    onChangeUserEmailUiEvent: (ChangeUserEmailUiEvent) -> Unit,
) {
    // Completed has no screen of its own. The navigation event is sent once from an effect,
    // and the form below is still composed, with no field errors.
    if (uiState is ChangeEmailUiState.Completed) {
        // Because Completed is a single object, the key stays the same while the state stays
        // Completed. The event therefore fires once and not on each recomposition.
        LaunchedEffect(uiState) {
            onChangeUserEmailUiEvent(ChangeUserEmailUiEvent.NavigateToPersonalDetails)
        }
    }

    TrackScreen(
        trackingBlock = { onChangeUserEmailUiEvent(ChangeUserEmailUiEvent.TrackScreen) }
    )
    // The system back gesture sends the same NavigateBack event as the top bar arrow.
    BackHandler { onChangeUserEmailUiEvent(ChangeUserEmailUiEvent.NavigateBack) }

    // Only Edit carries field errors. Idle, Submitting, Completed and Error all show the fields
    // without errors.
    val emailError = (uiState as? ChangeEmailUiState.Edit)?.emailError?.let { stringResource(it.value) }
    val emailConfirmationError = (uiState as? ChangeEmailUiState.Edit)?.emailConfirmationError?.let { stringResource(it.value) }
    val passwordError = (uiState as? ChangeEmailUiState.Edit)?.passwordError?.let { stringResource(it.value) }
    // Edit uses its own flag, any Error gives true, and Idle, Submitting and Completed give false.
    val isButtonEnabled = (uiState as? ChangeEmailUiState.Edit)?.isButtonEnabled ?: ((uiState as? ChangeEmailUiState.Error) != null)
    // Submitting also sets isButtonEnabled to false, so the button stays off by both rules.
    val isLoading = uiState is ChangeEmailUiState.Submitting
    // errorTitle and errorIcon come from the same Error value, so they are both non-null or both
    // null. The banner in ChangeEmailForm therefore appears in every Error state and in no other
    // state.
    val errorTitle = (uiState as? ChangeEmailUiState.Error)?.let { StringResource(it.textRes) }
    val errorIcon = (uiState as? ChangeEmailUiState.Error)?.let { DrawableResource(it.iconRes) }

    ChangeEmailContent(
        password = password,
        email = email,
        confirmationEmail = confirmationEmail,
        emailError = emailError,
        confirmationError = emailConfirmationError,
        passwordError = passwordError,
        isButtonEnabled = isButtonEnabled,
        isLoading = isLoading,
        errorTitle = errorTitle,
        errorIcon = errorIcon,
        onEvent = onChangeUserEmailUiEvent
    )
}

/**
 * Passes everything through unchanged. The Scaffold padding goes on the form, so the fields start
 * below the top bar.
 */
@Composable
public fun ChangeEmailContent(
    modifier: Modifier = Modifier,
    password: String?,
    email: String?,
    confirmationEmail: String?,
    emailError: String?,
    confirmationError: String?,
    passwordError: String?,
    isButtonEnabled: Boolean,
    isLoading: Boolean,
    errorTitle: StringResource?,
    errorIcon: DrawableResource?,
    onEvent: (ChangeUserEmailUiEvent) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = { ChangeEmailTopBar(onEvent) },
        content = { paddingValues ->
            ChangeEmailForm(
                modifier = Modifier.padding(paddingValues),
                password = password,
                email = email,
                confirmationEmail = confirmationEmail,
                emailError = emailError,
                confirmationEmailError = confirmationError,
                passwordError = passwordError,
                isButtonEnabled = isButtonEnabled,
                isLoading = isLoading,
                errorTitle = errorTitle,
                errorIcon = errorIcon,
                onEvent = onEvent
            )
        }
    )
}

/**
 * TopAppBar needs the experimental Material 3 opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun ChangeEmailTopBar(
    onEvent: (ChangeUserEmailUiEvent) -> Unit,
) {
    TopAppBar(
        title = { Text(text = stringResource(R.string.change_email_title)) },
        navigationIcon = {
            IconButton(onClick = { onEvent(ChangeUserEmailUiEvent.NavigateBack) }) {
                // contentDescription is null, so accessibility services do not announce this
                // arrow.
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
    )
}
