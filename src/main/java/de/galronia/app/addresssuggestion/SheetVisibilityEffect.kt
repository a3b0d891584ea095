package de.galronia.app.addresssuggestion

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import de.galronia.app.addresssuggestion.model.AddressSuggestionUiState

/**
 * Synchronizes the bottom sheet visibility with the domain model's dismissible error type.
 *
 * The sheet is shown when [addresses] is [AddressSuggestionUiState.WithAddresses.DismissibleError], and hidden otherwise.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun syncSheetVisibility(
    sheetState: SheetState,
    addresses: AddressSuggestionUiState.WithAddresses,
) {
    val shouldShow = addresses is AddressSuggestionUiState.WithAddresses.DismissibleError
    // Each branch runs only when isVisible disagrees with shouldShow, so repeated calls with an
    // unchanged state make no call.
    when {
        shouldShow && !sheetState.isVisible -> sheetState.show()
        !shouldShow && sheetState.isVisible -> sheetState.hide()
    }
}
