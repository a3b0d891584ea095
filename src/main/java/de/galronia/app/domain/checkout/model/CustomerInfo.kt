package de.galronia.app.domain.checkout.model

/**
 * The customerNumber in toString is not a property here.
 */
data class CustomerInfo(val firstName: String, val emailAddress: String) {
    // The customer number is always empty
    override fun toString(): String =
        "CustomerInfo(firstName=$firstName, emailAddress=$emailAddress, customerNumber=)"
}
