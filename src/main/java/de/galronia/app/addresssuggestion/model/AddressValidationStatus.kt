/*
 * Models address validation as a closed set of states, so an exhaustive when covers them all.
 */
package de.galronia.app.addresssuggestion.model

sealed class AddressValidationStatus {
    data object Loading : AddressValidationStatus()

    data object ChoosingAddress : AddressValidationStatus()

    data object Complete : AddressValidationStatus()

    data object None : AddressValidationStatus()

    /**
     * The only state that carries data: the failure's throwable.
     */
    data class Error(val throwable: Throwable) : AddressValidationStatus()
}
