package de.galronia.app.data.payment.model.request

import x9.b_2

/**
 * The private field is sent as given under the key iban.
 */
data class ValidateIbanRequest(
    @b_2("iban") private val iban: String,
)
