package birthday

import kotlinx.datetime.LocalDate

/**
 * The birth date as the address form takes it: day, month and year without separators
 * (ddMMyyyy, as ShippingViewModel.DATE_REGEX checks it). Used by AddressEditViewModel.
 */
class UserBirthdayValidator {
    val dateFormat = LocalDate.Format {
        dayOfMonth()
        monthNumber()
        year()
    }
}
