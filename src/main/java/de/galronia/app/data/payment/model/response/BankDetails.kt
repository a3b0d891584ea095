package de.galronia.app.data.payment.model.response

import x9.b_2

/**
 * Holds only the bank name, read from the key name.
 */
data class BankDetails(
    @b_2("name")
    val name: String
)
