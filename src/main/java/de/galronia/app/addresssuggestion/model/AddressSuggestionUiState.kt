/*
 * Models each state of the address suggestion screen as a closed hierarchy. States under
 * WithAddresses carry the list of suggestions, and states under WithoutAddresses carry none. Two
 * marker interfaces cut across both branches. Error groups the dismissible errors with the
 * unrecoverable one. WithSelectedAddressUiModel exposes the chosen suggestion for every
 * WithAddresses state except Loading. The @Immutable marks let Compose treat these values as
 * stable, and data classes and objects give value equality between states.
 */
package de.galronia.app.addresssuggestion.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import kotlinx.collections.immutable.ImmutableList
import de.galronia.app.R
import de.galronia.app.common.model.address.AddressUiModel

@Immutable
sealed class AddressSuggestionUiState {

    @Immutable
    sealed class WithAddresses : AddressSuggestionUiState() {
        /**
         * Every WithAddresses state exposes its suggestions through this property, so callers can
         * read the list without checking which subclass they hold.
         */
        abstract val addressUiModels: ImmutableList<AddressUiModel.WithPostalInformation>

        @Immutable
        data class Loading(
            val addressUiModelsWithPostalInformation: ImmutableList<AddressUiModel.WithPostalInformation>,
        ) : WithAddresses() {

            // Loading exposes the list but has no selected address, because it does not implement
            // WithSelectedAddressUiModel.
            override val addressUiModels: ImmutableList<AddressUiModel.WithPostalInformation> =
                addressUiModelsWithPostalInformation
        }

        @Immutable
        data class Initial(
            val addressUiModelsWithPostalInformation: ImmutableList<AddressUiModel.WithPostalInformation>,
        ) : WithAddresses(), WithSelectedAddressUiModel {

            /**
             * This must stay above selectedAddress because Kotlin runs property initializers from
             * top to bottom, so selectedAddress reads a list that is already set. If the two were
             * swapped, selectedAddress would read an uninitialised field. An empty list makes
             * first() throw NoSuchElementException, so Initial needs at least one suggestion.
             */
            override val addressUiModels: ImmutableList<AddressUiModel.WithPostalInformation> =
                addressUiModelsWithPostalInformation

            // The first suggestion is preselected.
            override val selectedAddress: AddressUiModel.WithPostalInformation =
                addressUiModels.first()
        }

        @Immutable
        data class Selection(
            val selectedAddressUiModelWithPostalInformation: AddressUiModel.WithPostalInformation,
            val addressUiModelsWithPostalInformation: ImmutableList<AddressUiModel.WithPostalInformation>,
        ) : WithAddresses(), WithSelectedAddressUiModel {

            override val selectedAddress: AddressUiModel.WithPostalInformation =
                selectedAddressUiModelWithPostalInformation

            override val addressUiModels: ImmutableList<AddressUiModel.WithPostalInformation> =
                addressUiModelsWithPostalInformation
        }

        @Immutable
        sealed class DismissibleError : WithAddresses(), Error, WithSelectedAddressUiModel {

            /**
             * The annotation targets the getter, so Android lint checks that callers use the value
             * as a string resource id.
             */
            @get:StringRes
            abstract val titleResId: Int

            @get:DrawableRes
            abstract val iconResId: Int

            @Immutable
            data class Connection(
                val selectedAddressUiModelWithPostalInformation: AddressUiModel.WithPostalInformation,
                val addressUiModelsWithPostalInformation: ImmutableList<AddressUiModel.WithPostalInformation>,
            ) : DismissibleError() {

                override val selectedAddress: AddressUiModel.WithPostalInformation =
                    selectedAddressUiModelWithPostalInformation

                override val addressUiModels: ImmutableList<AddressUiModel.WithPostalInformation> =
                    addressUiModelsWithPostalInformation

                override val titleResId: Int = R.string.address_validation_error_connection_error_sub_title

                override val iconResId: Int = R.drawable.ic_connection_error
            }

            @Immutable
            data class Unknown(
                val selectedAddressUiModelWithPostalInformation: AddressUiModel.WithPostalInformation,
                val addressUiModelsWithPostalInformation: ImmutableList<AddressUiModel.WithPostalInformation>,
            ) : DismissibleError() {

                override val selectedAddress: AddressUiModel.WithPostalInformation =
                    selectedAddressUiModelWithPostalInformation

                override val addressUiModels: ImmutableList<AddressUiModel.WithPostalInformation> =
                    addressUiModelsWithPostalInformation

                override val titleResId: Int = R.string.address_validation_error_api_call_error_sub_title

                override val iconResId: Int = R.drawable.ic_round_error_outline_24_button
            }
        }
    }

    @Immutable
    sealed class WithoutAddresses : AddressSuggestionUiState() {
        @Immutable
        data object Initial : WithoutAddresses()

        @Immutable
        data object Complete : WithoutAddresses()

        @Immutable
        data object UnrecoverableError : WithoutAddresses(), Error
    }

    @Immutable
    sealed interface Error

    @Immutable
    sealed interface WithSelectedAddressUiModel {
        val selectedAddress: AddressUiModel.WithPostalInformation
    }
}
