package de.galronia.app.addresssuggestion

import androidx.compose.material3.o_2
import de.galronia.app.addresssuggestion.model.AddressSuggestionUiState

/**
 * Synchronizes the bottom sheet visibility with the domain model's dismissible error type.
 *
 * The sheet is shown when [addresses] is [AddressSuggestionUiState.WithAddresses.DismissibleError], and hidden otherwise.
 */
internal suspend fun syncSheetVisibility(
    sheetState: o_2,
    addresses: AddressSuggestionUiState.WithAddresses,
) {
    val shouldShow = addresses is AddressSuggestionUiState.WithAddresses.DismissibleError
    // Each branch runs only when d() disagrees with shouldShow, so repeated calls with an
    // unchanged state make no call.
    when {
        shouldShow && !sheetState.d() -> sheetState.f()
        !shouldShow && sheetState.d() -> sheetState.c()
    }
}
