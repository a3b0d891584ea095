/*
 * Defines the screen's input events: selecting a suggestion (which carries the chosen address),
 * confirming that selection, and pressing back while no error sheet is shown.
 */
package de.galronia.app.addresssuggestion.model

import de.galronia.app.common.model.address.AddressUiModel

internal sealed class AddressSuggestionScreenEvent {

    data class AddressSelected(
        val addressUiModelWithPostalInformation: AddressUiModel.WithPostalInformation,
    ) : AddressSuggestionScreenEvent()

    data object AddressSelectionConfirmed : AddressSuggestionScreenEvent()

    data object BackPressedWhenErrorSheetIsNotShown : AddressSuggestionScreenEvent()
}
