package de.galronia.app.data.payment.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * The private field is sent as given under the key iban.
 */
data class ValidateIbanRequest(
    @b_2("iban") private val iban: String,
)
