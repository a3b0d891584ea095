/*
 * Renders the address-check suggestion screen in Jetpack Compose: a hint, a list of candidate
 * addresses as radio-style cards, an apply button and an error bottom sheet. The view-model
 * overload collects the UI state and validation status, passes any WithAddresses state to the
 * state-driven overload, and runs onBackNavigation once validation completes. The state-driven
 * overload turns user actions into AddressSuggestionScreenEvent values sent upward, and shows the
 * sheet for a DismissibleError state. AddressSuggestionItems keeps its own selection for the radio
 * look and also reports each pick as AddressSelected; the apply button only sends
 * AddressSelectionConfirmed, so the receiver must already hold the pick.
 */
package de.galronia.app.addresssuggestion

import de.galronia.app.R

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import buttons.PrimaryButton
import de.galronia.app.addresssuggestion.model.AddressSuggestionUiState
import de.galronia.app.common.model.address.AddressUiModel
import de.galronia.app.common.model.address.ValidatedAddressUiModel
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import de.galronia.app.addresssuggestion.model.AddressSuggestionScreenEvent
import de.galronia.app.addresssuggestion.model.AddressValidationStatus
import app.theme.AppColors

/**
 * Wraps Material 3's ModalBottomSheet in a white sheet with rounded top corners and no drag
 * handle. A dismiss request and the OK button both go through onClick, so the caller alone decides
 * what closing does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ModalBottomSheetSection(
    sheetState: SheetState,
    sheetData: ErrorSheetData?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    ModalBottomSheet(
        onDismissRequest = { onClick() },
        modifier = modifier,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = AppColors.White,
        dragHandle = {}
    ) {
        // A null sheetData would still compose the sheet, just empty; AddressSuggestionScreen
        // calls this only with non-null data.
        if (sheetData != null) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = sheetData.title, style = MaterialTheme.typography.titleLarge)
                Text(text = sheetData.message)
                TextButton(onClick = onClick) {
                    // OK comes from the platform's android.R strings, so it is localized without
                    // an app string.
                    Text(text = stringResource(id = android.R.string.ok))
                }
            }
        }
    }
}

/**
 * Static header: a centered illustration, then a bold headline and a grey secondary line, spaced
 * by the app's dimension resources. The image has no content description, so accessibility
 * services pass over it.
 */
@Composable
private fun AddressSuggestionHint(modifier: Modifier = Modifier) {
    Column(modifier = modifier.padding(dimensionResource(id = R.dimen.spacing_m))) {
        Image(
            painter = painterResource(id = R.drawable.ic_address_suggestion),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Text(
            text = stringResource(id = R.string.checkout_address_suggestion_hint),
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.spacing_m)),
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            text = stringResource(id = R.string.checkout_address_suggestion_hint_secondary),
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.spacing_s)),
            style = MaterialTheme.typography.titleMedium.copy(color = AppColors.Grey)
        )
    }
}

/**
 * Stacks the hint, the list and the apply button in one full-size column. weight(1f) gives the
 * list all the height left over by the hint and the button, so the button stays at the bottom and
 * the list scrolls. While isLoading is true, both the cards and the button are disabled, so
 * neither a new pick nor a confirmation can be sent.
 */
@Composable
private fun AddressSuggestionActions(
    isLoading: Boolean,
    items: ImmutableList<AddressUiModel.WithPostalInformation>,
    onSelect: (AddressUiModel.WithPostalInformation) -> Unit,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.onPrimary)
            .fillMaxSize()
    ) {
        AddressSuggestionHint(modifier = Modifier.fillMaxWidth())
        AddressSuggestionItems(
            items = items,
            onAddressSelected = onSelect,
            onDismiss = onDismiss,
            modifier = Modifier.weight(1f),
            enabled = !isLoading
        )
        PrimaryButton(
            onClick = onClick,
            text = stringResource(id = R.string.button_apply),
            modifier = Modifier.padding(dimensionResource(id = R.dimen.spacing_m)),
            enabled = !isLoading
        )
    }
}

/**
 * Radio button in the accent color. Callers pass the same onSelect lambda here as to their
 * selectable container, so a tap on the dot and a tap on the card report the same thing.
 */
@Composable
private fun AddressSuggestionToggle(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean
) {
    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = RadioButtonDefaults.colors(selectedColor = AppColors.Accent)
    )
}

/**
 * Holds which card is highlighted and forwards each pick to onAddressSelected.
 */
@Composable
private fun AddressSuggestionItems(
    items: ImmutableList<AddressUiModel.WithPostalInformation>,
    onAddressSelected: (AddressUiModel.WithPostalInformation) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean
) {
    // Precondition: items must not be empty, because first() throws NoSuchElementException on an
    // empty list. The first item starts out highlighted without any AddressSelected event being
    // sent. rememberSaveable has no key, so the choice survives recomposition and configuration
    // changes but is not reset when a different items list arrives.
    val (selectedAddress, setSelectedAddress) = rememberSaveable {
        mutableStateOf(items.first())
    }

    // Sets the local highlight before reporting, so the radio state changes even if the parent
    // never sends the selection back.
    val onSelect: (AddressUiModel.WithPostalInformation) -> Unit = { address ->
        setSelectedAddress(address)
        onAddressSelected(address)
    }

    // selectableGroup marks the list as one radio group for accessibility, to match the
    // Role.RadioButton on each card.
    LazyColumn(
        modifier = modifier.selectableGroup(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.spacing_m))
    ) {
        // Highlighting compares by equality, so two equal address models would both show as
        // selected.
        items(items) { address ->
            AddressCard(
                selected = address == selectedAddress,
                information = address,
                onSelect = onSelect,
                onDismiss = onDismiss,
                editable = enabled
            )
        }
    }
}

/**
 * Picks the card by the model's runtime type: a ValidatedAddressUiModel gets the badge card, and
 * an AddressUiModel.Postal gets the card with the edit icon. The modifier reaches only the postal
 * card.
 */
@Composable
private fun AddressCard(
    selected: Boolean,
    information: AddressUiModel.WithPostalInformation,
    onSelect: (AddressUiModel.WithPostalInformation) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    editable: Boolean
) {
    when (information) {
        is ValidatedAddressUiModel -> ValidatedAddressCard(selected, information, onSelect, editable = editable)
        is AddressUiModel.Postal -> PostalAddressCard(selected, information, onSelect, onDismiss, modifier, editable)
    }
}

@Composable
private fun ValidatedAddressCard(
    selected: Boolean,
    model: ValidatedAddressUiModel,
    onSelect: (AddressUiModel.WithPostalInformation) -> Unit,
    modifier: Modifier = Modifier,
    editable: Boolean
) {
    // The whole row is one selectable radio option, and the toggle inside calls the same onSelect,
    // so both paths report this model. The modifier parameter styles the details column, not this
    // row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                enabled = editable,
                role = Role.RadioButton,
                onClick = { onSelect(model) }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AddressSuggestionToggle(
            selected = selected,
            onClick = { onSelect(model) },
            enabled = editable
        )
        ValidatedAddressDetails(model, modifier)
    }
}

/**
 * Shows the badge, then city and street, then zip code and country name, then the country code.
 * City, street or zip code is bold when its corrected flag is set, so changed fields stand out;
 * the country fields are always normal weight.
 */
@Composable
private fun ValidatedAddressDetails(
    model: ValidatedAddressUiModel,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        ValidatedAddressBadge(model.badge)
        Row {
            Text(
                text = model.city,
                fontWeight = if (model.isCityCorrected) FontWeight.Bold else FontWeight.Normal,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = model.streetName,
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.spacing_xs)),
                fontWeight = if (model.isStreetNameCorrected) FontWeight.Bold else FontWeight.Normal,
                style = MaterialTheme.typography.titleMedium
            )
        }

        Row {
            Text(
                text = model.zipCode,
                fontWeight = if (model.isZipCodeCorrected) FontWeight.Bold else FontWeight.Normal,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = model.countryName,
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.spacing_xs)),
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.titleMedium
            )
        }
        Text(
            text = model.countryCode,
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

@Composable
private fun ValidatedAddressBadge(
    badge: ValidatedAddressUiModel.Badge,
    modifier: Modifier = Modifier
) {
    // The background color comes from the badge, and the label text is always white.
    Box(modifier = modifier.background(badge.color)) {
        // The label resolves badge.labelStringResource.value and is upper-cased with Locale.ROOT,
        // so the casing does not depend on device locale rules such as the Turkish dotted i.
        Text(
            text = stringResource(id = badge.labelStringResource.value).uppercase(Locale.ROOT),
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.spacing_s),
                vertical = dimensionResource(id = R.dimen.spacing_xxs)
            ),
            color = AppColors.White,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
        )
    }
}

/**
 * The whole column is one radio option. The edit icon calls onDismiss instead, which
 * AddressSuggestionScreen wires to its back handling: a tap on it hides an open sheet, otherwise
 * it sends the back event.
 */
@Composable
private fun PostalAddressCard(
    selected: Boolean,
    postal: AddressUiModel.Postal,
    onSelect: (AddressUiModel.WithPostalInformation) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    editable: Boolean
) {
    Column(
        modifier = modifier.selectable(
            selected = selected,
            enabled = editable,
            role = Role.RadioButton,
            onClick = { onSelect(postal) }
        )
    ) {
        Text(
            text = stringResource(id = R.string.account_address_entry_method_label),
            modifier = modifier.padding(
                start = dimensionResource(id = R.dimen.spacing_m),
                bottom = dimensionResource(id = R.dimen.spacing_m)
            ),
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
        )
        // Toggle, then the address lines, then the edit icon, all centered vertically in the row.
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AddressSuggestionToggle(
                selected = selected,
                onClick = { onSelect(postal) },
                enabled = editable
            )
            Column {
                Row {
                    Text(
                        text = postal.streetName,
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = postal.streetNumber,
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.spacing_xs)),
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                Row {
                    Text(
                        text = postal.zipCode,
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = postal.city,
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.spacing_xs)),
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                Text(
                    text = postal.countryName,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // A spacer with weight 1f pushes the edit icon to the end of the row, however wide the
            // address text is.
            Spacer(modifier = Modifier.weight(1f))
            // The icon has its own clickable, which takes the tap before the enclosing selectable,
            // so tapping it runs onDismiss and does not select the card.
            Image(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = stringResource(id = R.string.options_modal_title),
                modifier = Modifier
                    .padding(end = dimensionResource(id = R.dimen.spacing_m))
                    .clickable(onClick = onDismiss)
            )
        }
    }
}

/**
 * State-driven screen: derives loading, items and the error sheet from one WithAddresses state and
 * reports every user action through onAddressSuggestionScreenEvent. Its own state is the coroutine
 * scope, used to hide the sheet, and the sheet state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AddressSuggestionScreen(
    addressSuggestionUiStateWithAddresses: AddressSuggestionUiState.WithAddresses,
    onAddressSuggestionScreenEvent: (AddressSuggestionScreenEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    // skipPartiallyExpanded makes show() open the sheet fully. confirmValueChange accepts every
    // change, so drags and hide calls are never vetoed.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { true }
    )

    // Back first closes an open sheet, otherwise leaves the screen
    val onBackPressed: () -> Unit = {
        if (sheetState.isVisible) {
            // Hiding leaves the state a DismissibleError, so sheetData stays non-null after back
            // closes the sheet.
            coroutineScope.launch { sheetState.hide() }
        } else {
            // Back reaches the caller only here; while the sheet is visible, the same press only
            // hides it.
            onAddressSuggestionScreenEvent(AddressSuggestionScreenEvent.BackPressedWhenErrorSheetIsNotShown)
        }
    }

    // Recomputed on each recomposition: only a DismissibleError yields sheet texts, with the title
    // resolved from titleResId.
    val sheetData =
        if (addressSuggestionUiStateWithAddresses is AddressSuggestionUiState.WithAddresses.DismissibleError) {
            ErrorSheetData(stringResource(addressSuggestionUiStateWithAddresses.titleResId), "")
        } else {
            null
        }

    // The effect is keyed on the state, so it restarts for each new, unequal state value and shows
    // the sheet when that value is a DismissibleError. An equal error state emitted again does not
    // restart it, so a sheet the user closed stays hidden.
    LaunchedEffect(addressSuggestionUiStateWithAddresses) {
        if (addressSuggestionUiStateWithAddresses is AddressSuggestionUiState.WithAddresses.DismissibleError) {
            sheetState.show()
        }
    }

    // System back uses the same handler as the toolbar arrow and the edit icon.
    BackHandler(onBack = onBackPressed)

    // The toolbar arrow runs onBackPressed. The content maps card taps to AddressSelected, the
    // apply button to AddressSelectionConfirmed and the edit icon to onBackPressed, and a Loading
    // state disables the cards and the button.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBackPressed) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { paddingValues ->
        AddressSuggestionActions(
            isLoading = addressSuggestionUiStateWithAddresses is AddressSuggestionUiState.WithAddresses.Loading,
            items = addressSuggestionUiStateWithAddresses.addressUiModels,
            onSelect = { address ->
                onAddressSuggestionScreenEvent(AddressSuggestionScreenEvent.AddressSelected(address))
            },
            onClick = { onAddressSuggestionScreenEvent(AddressSuggestionScreenEvent.AddressSelectionConfirmed) },
            onDismiss = onBackPressed,
            modifier = Modifier.padding(paddingValues)
        )

        // The sheet is composed only for a DismissibleError. Its OK button and dismiss only hide
        // it and send no event, so the error state stays until a different state arrives.
        if (sheetData != null) {
            ModalBottomSheetSection(
                sheetState = sheetState,
                sheetData = sheetData,
                onClick = {
                    coroutineScope.launch { sheetState.hide() }
                }
            )
        }
    }
}

/** The error sheet's texts (used by AddressSuggestionScreen). */
private data class ErrorSheetData(val title: String, val message: String)

/**
 * The suggestions of the address check (used by AddressSuggestionFragment): the screen over
 * the view model's state; once the chosen address is saved, [onBackNavigation] leaves it.
 */
@Composable
internal fun AddressSuggestionScreen(
    viewModel: AddressSuggestionViewModel,
    onAddressSuggestionScreenEvent: (AddressSuggestionScreenEvent) -> Unit,
    onBackNavigation: () -> Unit,
) {
    /**
     * Collected without an initial value, which collectAsState allows only for a StateFlow, whose
     * current value is used at first composition. Any state that is not WithAddresses renders
     * nothing.
     */
    val uiState by viewModel.uiStateFlow.collectAsState()
    val status by viewModel.validationStatus.collectAsState()
    /**
     * Keyed on status, so onBackNavigation runs once each time status changes to a Complete value,
     * not on every recomposition.
     */
    LaunchedEffect(status) {
        if (status is AddressValidationStatus.Complete) onBackNavigation()
    }
    (uiState as? AddressSuggestionUiState.WithAddresses)?.let { AddressSuggestionScreen(it, onAddressSuggestionScreenEvent) }
}
