/*
 * Carries one IBAN string, written by Gson under the iban key.
 */
package de.galronia.app.data.payment.model.request

import com.google.gson.annotations.SerializedName

data class ValidateIbanRequest(
    @SerializedName("iban") private val iban: String,
)
