/*
 * Renders the help screen in Compose: a top bar with a back button over either an error view or
 * help content built from a HelpUiModel. User actions travel up as HelpUiEvent values through a
 * single onHelpUiEvent callback. The view-model-bound HelpScreen collects the state and turns
 * those events into navigation, dial or mail intents.
 */
package app.help

import de.galronia.app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.error.mapper.ErrorComposables
import app.theme.AppColors
import de.galronia.app.account.help.HelpViewModel
import de.galronia.app.account.help.model.HelpUiEvent
import de.galronia.app.account.help.model.HelpUiModel
import de.galronia.app.account.help.model.HelpUiState
import app.compose.content2.HseOutlinedButton

/**
 * Stateless body for a loaded model: a centred column with 16dp side padding holding the title,
 * the muted help text, a privacy link and a row of call and e-mail buttons. Each tap only emits an
 * event.
 */
@Composable
fun HelpContent(
    model: HelpUiModel,
    onHelpUiEvent: (Any) -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.help_title),
            style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold)
        )

        Text(
            text = model.helpText,
            color = AppColors.mutedText,
            modifier = Modifier.padding(top = 8.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )

        TextButton(onClick = { onHelpUiEvent(HelpUiEvent.Navigation.Privacy) }) {
            Text(text = stringResource(de.galronia.app.R.string.register_privacy_policy))
        }

        Row(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Both buttons take weight 1f, so they split the row's width equally after the 16dp
            // gap; each event carries the model's value, such as
            // CallCustomerService(model.phoneNumber).
            HseOutlinedButton(
                onClick = { onHelpUiEvent(HelpUiEvent.CallCustomerService(model.phoneNumber)) },
                text = stringResource(R.string.help_button_call),
                modifier = Modifier.weight(1f),
                icon = R.drawable.ic_help_phone
            )

            HseOutlinedButton(
                onClick = { onHelpUiEvent(HelpUiEvent.SendEmail(model.email)) },
                text = stringResource(R.string.help_button_email),
                modifier = Modifier.weight(1f),
                icon = R.drawable.ic_help_mail
            )
        }
    }
}

@Composable
fun ErrorContent(
    helpUiState: HelpUiState.Error,
    modifier: Modifier = Modifier
) {
    // Fills the whole area on white; HelpScreen passes no modifier here, so the default Modifier
    // is used.
    ErrorComposables.ErrorContent(
        uiModel = helpUiState.unrecoverableErrorUiModel,
        modifier = modifier.fillMaxSize().background(AppColors.white)
    )
}


/**
 * The opt-in is needed because TopAppBar is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpScreen(
    helpUiState: HelpUiState,
    onHelpUiEvent: (Any) -> Unit,
    modifier: Modifier = Modifier
) {
    // The top bar's only action is the back arrow, which emits Navigation.Back. The content is
    // padded by the scaffold's insets so it starts below the bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { onHelpUiEvent(HelpUiEvent.Navigation.Back) }) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        containerColor = AppColors.white
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // Error shows the error content, and Complete with a non-null helpUiModel shows
            // HelpContent. Any other state, or Complete with a null model, leaves the column
            // empty.
            when (helpUiState) {
                is HelpUiState.Error -> ErrorContent(helpUiState = helpUiState)
                else -> (helpUiState as? HelpUiState.Complete)?.helpUiModel?.let { model ->
                    HelpContent(model = model, onHelpUiEvent = onHelpUiEvent, modifier = Modifier)
                }
            }
        }
    }
}

/**
 * The screen of HelpFragment: the view model's state, back to the
 * account screen, the customer service's number in the dialler and its address in a mail app.
 * The privacy button opens the shop's privacy content page.
 */
@Composable
fun HelpScreen(viewModel: HelpViewModel) {
    // Reading the collected state ties this composition to the flow, so each newly emitted state
    // recomposes the screen.
    val state = viewModel.uiStateFlow.collectAsState().value
    val context = androidx.compose.ui.platform.LocalContext.current
    // Navigation.findNavController(view) searches this view and its parents for a NavController.
    // The screen must therefore sit inside a navigation host, or the back and privacy handlers
    // throw.
    val view = androidx.compose.ui.platform.LocalView.current
    // The callback accepts Any, so events not matched below fall to else and are ignored.
    HelpScreen(helpUiState = state, onHelpUiEvent = { event ->
        when (event) {
            HelpUiEvent.Navigation.Back -> androidx.navigation.Navigation.findNavController(view).navigateUp()
            is HelpUiEvent.CallCustomerService -> context.startActivity(
                android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + event.phoneNumber)))
            is HelpUiEvent.SendEmail -> context.startActivity(
                android.content.Intent(android.content.Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:" + event.email)))
            // Passes the privacy page path and a null title; the resulting bundle also carries
            // contentId null, dateMillis -1 and asDialog false.
            HelpUiEvent.Navigation.Privacy -> androidx.navigation.Navigation.findNavController(view)
                .navigate(ActionHelpFragmentToDynamicContentFragment(de.galronia.app.account.StaticPageType.PRIVACY.path, null))
            else -> Unit
        }
    })
}
