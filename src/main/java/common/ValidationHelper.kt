package common

import app.checkout.ShippingViewModel

/**
 * The address form's field checks (used by RegularAddressViewModel and
 * PackStationAddressViewModel): a field is valid when it is filled and holds none of the characters
 * the shop refuses ([ShippingViewModel.VALID_CHARACTERS_REGEX]).
 */
object ValidationHelper {
    fun isValidInput(input: String): Boolean = input.isNotBlank() && ShippingViewModel.VALID_CHARACTERS_REGEX.matches(input)

    /** A street, post number or pack station: filled, of allowed characters. */
    fun matchesPattern(input: String): Boolean = isValidInput(input)
}
