/*
 * Renders the personal data screen in Jetpack Compose and routes the main screen's user actions as
 * PersonalDataUiEvent values to one callback. The fragment-level PersonalDataScreen owns a
 * NavHost, collects the view model StateFlows, holds two MutableState dialog flags and builds a
 * PersonalDataUiEventHandler from them. The state-level PersonalDataScreen draws the content and,
 * while a flag is true, a confirmation dialog on top. PersonalDataContent picks the body from the
 * PersonalDataState subtype, and the private helpers below give sections, action cards, labels and
 * divider lines one shared look.
 */
package de.galronia.app.personaldata

import de.galronia.app.R

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.di.definitions.AccountNavigationAction
import de.galronia.app.personaldata.navigation.PersonalDataDestination
import de.galronia.app.personaldata.changeemail.ChangeEmailScreen
import de.galronia.app.personaldata.changepassword.ChangePasswordScreen
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import components.ConfirmationDialog
import components.ErrorView
import de.galronia.app.common.compose.TrackScreen
import de.galronia.app.personaldata.PersonalDataState.PersonalDataDeletedState
import de.galronia.app.personaldata.PersonalDataState.PersonalDataErrorState
import de.galronia.app.personaldata.PersonalDataState.PersonalDataIdleState
import de.galronia.app.personaldata.model.PersonalDataUiEvent
import theme.BorderColor
import theme.LabelColor

/**
 * Entry point for the Personal Data screen.
 */
@Composable
fun PersonalDataScreen(
    uiState: PersonalDataState,
    onPersonalDataUiEvent: (PersonalDataUiEvent) -> Unit,
    showDeleteDialog: Boolean,
    showChangeDialog: Boolean
) {
    // The tracking event goes through the same callback as the clicks, so the handler decides what
    // it does; when the lambda runs is up to TrackScreen.
    TrackScreen {
        onPersonalDataUiEvent(PersonalDataUiEvent.TrackScreen)
    }

    PersonalDataContent(
        state = uiState,
        onPersonalDataUiEvent = onPersonalDataUiEvent
    )

    // The dialogs are composed after the content and regardless of uiState, so a true flag shows
    // its dialog over the spinner or error view as well as over the details; if both flags are
    // true, both dialogs are composed, the change dialog last.
    if (showDeleteDialog) {
        DeleteConfirmDialog(onPersonalDataUiEvent)
    }

    if (showChangeDialog) {
        ChangeConfirmDialog(onPersonalDataUiEvent)
    }
}

/**
 * Chooses the whole body from the state alone; dialogs and tracking stay with the caller.
 */
@Composable
fun PersonalDataContent(
    state: PersonalDataState,
    onPersonalDataUiEvent: (PersonalDataUiEvent) -> Unit
) {
    when (state) {
        is PersonalDataState.Complete -> {
            EditContent(state, onPersonalDataUiEvent)
        }
        is PersonalDataIdleState -> {
            LoadingIndicator()
        }
        is PersonalDataErrorState -> {
            // ListItem is the error view here: it shows the state's message and icon resources and
            // sends Retry on click.
            ListItem(state, onPersonalDataUiEvent)
        }
        is PersonalDataDeletedState -> {
            // Sent once when the deleted state is entered
            LaunchedEffect(state) {
                // The effect is keyed on state, so recomposing with an equal state does not send
                // again, but a new unequal PersonalDataDeletedState restarts it and sends
                // NavigateHome once more; nothing is drawn for this state.
                onPersonalDataUiEvent(PersonalDataUiEvent.NavigateHome)
            }
        }
    }
}

/**
 * Only reached with a Complete state, yet email and phoneNumber may still be null and are checked
 * where they are used.
 */
@Composable
fun EditContent(
    state: PersonalDataState.Complete,
    onPersonalDataUiEvent: (PersonalDataUiEvent) -> Unit
) {
    // The Scaffold's padding goes to the Column so the sections start below the top bar instead of
    // under it.
    Scaffold(
        topBar = {
            PersonalDataTopBar(onBackClick = { onPersonalDataUiEvent(PersonalDataUiEvent.NavigateBack) })
        }
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // Sections stack top-down in this fixed order: details, action cards, optional login
            // data, then the delete link.
            TitleSection(state)
            ActionSection(onPersonalDataUiEvent)
            // the login data: the e-mail, its change and the change password row (PersonalDataDialogComposable's ActionRow)
            state.email?.let { AccountSection(it, onPersonalDataUiEvent) }
            // When email is null the login data section is skipped, so the delete link follows the
            // action cards directly.
            DeleteAccountLink(onPersonalDataUiEvent)
        }
    }
}

/**
 * The screen of [PersonalDataFragment]: loads the details once, keeps the dialog flags and hosts
 * the personal data destinations ([PersonalDataDestination]) in a NavHost of its own.
 */
@Composable
fun PersonalDataScreen(fragment: PersonalDataFragment) {
    // The controller, both flags and the handler survive recomposition; the handler is rebuilt
    // only when navController changes, so it keeps the fragment it was first built with.
    val navController = rememberNavController()
    // The flags are handed to the handler as MutableState objects, so it can flip them, and the
    // value reads in the start destination then recompose that screen.
    val showChangeDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val onEvent = remember(navController) {
        PersonalDataUiEventHandler(fragment, navController, showChangeDialog, showDeleteDialog)
    }
    // collectAsState subscribes to the uiState StateFlow, and each emitted state recomposes the
    // start destination.
    val uiState by fragment.personalDataViewModel.uiState.collectAsState()
    // Keyed on Unit, the fetch runs once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { fragment.personalDataViewModel.fetchUserDetails() }
    NavHost(navController, startDestination = PersonalDataDestination.PERSONAL_DATA.route) {
        composable(PersonalDataDestination.PERSONAL_DATA.route) {
            PersonalDataScreen(uiState, onEvent, showDeleteDialog.value, showChangeDialog.value)
        }
        composable(PersonalDataDestination.CHANGE_EMAIL.route) {
            val emailState by fragment.changeEmailViewModel.uiState.collectAsState()
            // The form fields are read through value on each recomposition, so ChangeEmailScreen
            // receives plain snapshots, not the state holders.
            val form = fragment.changeEmailViewModel.formData
            // Each destination remembers its own handler keyed on navController, like the start
            // destination does.
            ChangeEmailScreen(emailState, form.password.value, form.email.value, form.confirmation.value,
                remember(navController) { ChangeUserEmailUiEventHandler(fragment, navController) })
        }
        composable(PersonalDataDestination.CHANGE_PASSWORD.route) {
            val passwordState by fragment.changePasswordViewModel.uiState.collectAsState()
            // The three field labels are resolved to strings here and passed in, so
            // ChangeEmailScreen and ChangePasswordScreen differ in how labels arrive.
            ChangePasswordScreen(passwordState, stringResource(R.string.label_current_password), stringResource(R.string.label_new_password),
                stringResource(R.string.label_new_password_confirmation),
                onChangeUserPasswordUiEvent = remember(navController) { ChangeUserPasswordUiEventHandler(fragment, navController) })
        }
    }
}

/*
 * Components
 */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PersonalDataTopBar(onBackClick: () -> Unit) {
    // A null contentDescription leaves the back icon without a spoken label for accessibility
    // services.
    TopAppBar(
        title = { Text(stringResource(R.string.title_profile_data)) },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
    )
}

@Composable
private fun TitleSection(state: PersonalDataState.Complete) {
    SectionContainer(titleRes = R.string.title_personal_data_section) {
        PersonalDataDetails(state)
    }
}

@Composable
private fun PersonalDataDetails(state: PersonalDataState.Complete) {
    Column {
        LabeledText(labelRes = R.string.label_customer_number, value = state.customerNumber)
        HorizontalSpacer()
        LabeledText(labelRes = R.string.label_customer_name, value = state.customerName)
        HorizontalSpacer()
        // IntrinsicSize.Min makes the row as tall as its tallest label column, which gives
        // VerticalSpacer's fillMaxHeight a bounded height to fill.
        Row(modifier = Modifier.height(IntrinsicSize.Min)) {
            // Weights split the space left over among weighted children: with both values each
            // gets half of the width minus the line; with only one, its 0.5 is the whole weight,
            // so it takes the full width.
            if (state.email != null) {
                LabeledText(
                    labelRes = R.string.label_email,
                    value = state.email,
                    modifier = Modifier.weight(0.5f)
                )
                // The line follows the e-mail even when phoneNumber is null, so it then sits at
                // the row's end.
                VerticalSpacer()
            }
            if (state.phoneNumber != null) {
                LabeledText(
                    labelRes = R.string.label_phone,
                    value = state.phoneNumber,
                    modifier = Modifier.weight(0.5f)
                )
            }
        }
        // If both email and phoneNumber are null the row is empty and this line sits right under
        // the name's line.
        HorizontalSpacer()
    }
}

@Composable
private fun ActionSection(onEvent: (PersonalDataUiEvent) -> Unit) {
    // Four cards in fixed order (name, address, e-mail, phone); each click only sends its
    // open-dialog event and leaves any dialog choice to the handler.
    SectionContainer(titleRes = R.string.title_personal_data_actions_section) {
        // Each click builds a new event instance, unlike the object events such as NavigateToDeleteAccount.
        ActionButton(R.string.button_to_update_username) { onEvent(PersonalDataUiEvent.OpenChangeUserNameDialog()) }
        ActionButton(R.string.button_to_update_address) { onEvent(PersonalDataUiEvent.OpenChangeAddressDialog()) }
        ActionButton(R.string.button_to_update_email) { onEvent(PersonalDataUiEvent.OpenChangeEmailDialog()) }
        ActionButton(R.string.button_to_update_phone) { onEvent(PersonalDataUiEvent.OpenChangePhoneDialog()) }
    }
}

@Composable
private fun AccountSection(value: String, onEvent: (PersonalDataUiEvent) -> Unit) {
    SectionContainer(titleRes = R.string.title_login_data_section) {
        // The login e-mail is shown inline, then two cards: the e-mail card builds an
        // AccountNavigationAction from 0 and the callback on each click and invokes it, while the
        // password card sends NavigateToChangePassword itself.
        InlineLabeledText(value)
        // The login e-mail's change: the sender of NavigateToChangeEmail
        ActionButton(R.string.change_email_title) { AccountNavigationAction(0, onEvent).invoke() }
        ActionButton(R.string.button_to_update_password) { onEvent(PersonalDataUiEvent.NavigateToChangePassword) }
    }
}

@Composable
private fun DeleteAccountLink(
    onEvent: (PersonalDataUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    HorizontalSpacer()
    // Width is filled before padding and wrapContentSize, so the text is centered across the whole
    // row; the character offset passed to onClick is ignored, so a tap anywhere on the text sends
    // the event.
    ClickableText(
        text = AnnotatedString(stringResource(R.string.button_to_delete_account)),
        modifier = modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.spacing_m))
            .wrapContentSize(Alignment.Center),
        style = MaterialTheme.typography.titleMedium.copy(
            fontWeight = FontWeight.Normal,
            textDecoration = TextDecoration.Underline
        ),
        onClick = { onEvent(PersonalDataUiEvent.NavigateToDeleteAccount) }
    )
}

@Composable
private fun ListItem(
    state: PersonalDataErrorState,
    onEvent: (PersonalDataUiEvent) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.onPrimary)
            .padding(dimensionResource(R.dimen.spacing_m)),
        contentAlignment = Alignment.Center
    ) {
        // stringResource needs messageRes to be a valid string id of this app, or resolving it
        // fails during composition.
        ErrorView(
            message = stringResource(state.messageRes),
            onClick = { onEvent(PersonalDataUiEvent.Retry) },
            iconRes = state.iconRes
        )
    }
}

@Composable
private fun LoadingIndicator() {
    // The box fills the screen with the same background as the error view, so switching between
    // loading and error keeps the backdrop.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.onPrimary),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.secondary)
    }
}

/*
 * Dialogs
 */

@Composable
private fun DeleteConfirmDialog(onEvent: (PersonalDataUiEvent) -> Unit) {
    // Cancel and outside dismissal both send DismissAccountDeletion. Only the confirm button sends
    // ConfirmAccountDeletion.
    ConfirmationDialog(
        stringResource(R.string.title_delete_confirm_dialog),
        stringResource(R.string.message_delete_confirm_dialog),
        stringResource(R.string.button_confirm),
        { onEvent(PersonalDataUiEvent.ConfirmAccountDeletion) },
        stringResource(R.string.button_cancel),
        { onEvent(PersonalDataUiEvent.DismissAccountDeletion) },
        { onEvent(PersonalDataUiEvent.DismissAccountDeletion) },
        false
    )
}

/**
 * Its only button sends CloseChangeEmailDialog, so this dialog never sends any other event.
 */
@Composable
private fun ChangeConfirmDialog(onEvent: (PersonalDataUiEvent) -> Unit) {
    // Single-button dialog: no dismiss text, no-op dismiss handlers
    ConfirmationDialog(
        stringResource(R.string.title_change_confirm_dialog),
        stringResource(R.string.message_change_confirm_dialog),
        stringResource(R.string.button_to_customer_service),
        { onEvent(PersonalDataUiEvent.CloseChangeEmailDialog) },
        "",
        {},
        {},
        true
    )
}

/*
 * Helpers
 */

@Composable
private fun SectionContainer(
    titleRes: Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The column's top padding and the title's top padding add up, so each section starts two
    // spacing_xl gaps below the one before.
    Column(modifier = modifier.padding(top = dimensionResource(R.dimen.spacing_xl))) {
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.spacing_m),
                top = dimensionResource(R.dimen.spacing_xl)
            ),
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
        )
        // Content is placed straight into this Column, so a section's children stack vertically
        // under the title.
        content()
    }
}

@Composable
private fun ActionButton(
    resId: Int,
    onClick: () -> Unit
) {
    // contentColor is BorderColor, so the card text takes the same colour as the hairline border.
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.spacing_m)),
        shape = MaterialTheme.shapes.extraSmall,
        colors = CardDefaults.cardColors(contentColor = BorderColor),
        border = BorderStroke(dimensionResource(R.dimen.spacing_hairline), BorderColor)
    ) {
        Text(stringResource(resId))
    }
}

@Composable
private fun LabeledText(
    labelRes: Int,
    value: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so a weight from the Row applies to the label column
    // before its inner padding.
    Column(modifier = modifier.padding(dimensionResource(R.dimen.spacing_m))) {
        Text(
            text = stringResource(labelRes),
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.text_spacing_s)),
            color = LabelColor,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Normal)
        )
        Text(
            text = value,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
        )
    }
}

@Composable
private fun InlineLabeledText(value: String) {
    // spacedBy puts one spacing_m gap between the label and the e-mail value.
    Row(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.spacing_m),
            top = dimensionResource(R.dimen.spacing_m)
        ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_m))
    ) {
        Text(
            text = stringResource(R.string.account_login_label),
            color = LabelColor,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Normal)
        )
        Text(
            text = value,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
        )
    }
}

/** Full-width horizontal line. */
@Composable
private fun HorizontalSpacer() {
    // A hairline-high Spacer with a background acts as the divider line between rows.
    Spacer(
        modifier = Modifier
            .height(dimensionResource(R.dimen.spacing_hairline))
            .fillMaxWidth()
            .background(BorderColor)
    )
}

/** Full-height vertical line. */
@Composable
private fun VerticalSpacer() {
    // fillMaxHeight only draws a line when the parent bounds its height, as the IntrinsicSize.Min
    // row in PersonalDataDetails does.
    Spacer(
        modifier = Modifier
            .fillMaxHeight()
            .width(dimensionResource(R.dimen.spacing_hairline))
            .background(BorderColor)
    )
}
