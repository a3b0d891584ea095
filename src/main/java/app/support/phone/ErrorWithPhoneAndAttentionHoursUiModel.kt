/*
 * Pairs a phone number with the error message shown alongside it. Construction throws
 * IllegalArgumentException unless both are non-blank and the message contains the number.
 */
package app.support.phone

data class ErrorWithPhoneAndAttentionHoursUiModel(val phoneNumber: String, val errorMessage: String) {

    init {
        require(phoneNumber.isNotBlank()) { "Phone number cannot be blank" }
        require(errorMessage.isNotBlank()) { "Error message cannot be blank" }
        require(errorMessage.contains(phoneNumber)) {
            "Phone number: $phoneNumber is not in $errorMessage"
        }
    }
}
