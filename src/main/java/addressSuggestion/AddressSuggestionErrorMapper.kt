/*
 * Turns a failure from the address suggestion flow into the UI state to show next. The input
 * bundles the throwable with the selected address and the full suggestion list, and mapItem picks
 * a state by the throwable's type. Connection errors and any unlisted throwable keep both
 * addresses in a dismissible error state, while a duplicated account or an invalid email drops
 * them and yields an unrecoverable state.
 */
package addressSuggestion

import kotlinx.collections.immutable.ImmutableList
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.addresssuggestion.model.AddressSuggestionUiState
import de.galronia.app.common.model.address.AddressUiModel
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.RegistrationError
import app.mapper3.DefaultDispatcher

class AddressSuggestionErrorMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<AddressSuggestionErrorMapper.ThrowableWithCurrentAddressUiModels, AddressSuggestionUiState>(defaultDispatcher) {

    /**
     * The address fields are passed through unchanged, so a dismissed error can show the same
     * selection and list again.
     */
    data class ThrowableWithCurrentAddressUiModels(
        val throwable: Throwable,
        val selectedAddressUiModelWithPostalInformation: AddressUiModel.WithPostalInformation,
        val addressUiModelsWithPostalInformation: ImmutableList<AddressUiModel.WithPostalInformation>,
    )

    override suspend fun mapItem(input: ThrowableWithCurrentAddressUiModels): AddressSuggestionUiState =
        with(input) {
            /**
             * Branches are checked in order, so a throwable that is not Error.Connection,
             * RegistrationError.DuplicatedAccount or RegistrationError.InvalidEmail falls to the
             * Unknown state.
             */
            when (throwable) {
                is Error.Connection ->
                    AddressSuggestionUiState.WithAddresses.DismissibleError.Connection(
                        selectedAddressUiModelWithPostalInformation,
                        addressUiModelsWithPostalInformation,
                    )

                is RegistrationError.DuplicatedAccount, is RegistrationError.InvalidEmail ->
                    AddressSuggestionUiState.WithoutAddresses.UnrecoverableError

                else ->
                    AddressSuggestionUiState.WithAddresses.DismissibleError.Unknown(
                        selectedAddressUiModelWithPostalInformation,
                        addressUiModelsWithPostalInformation,
                    )
            }
        }

}
