package de.galronia.app.data.payment.model.request

import com.google.gson.annotations.SerializedName

/**
 * Fields are private and set only here; each goes out under its SerializedName key.
 */
data class AddBankAccountRequest(
    @SerializedName("account_holder") private val accountHolder: String,
    @SerializedName("iban") private val iban: String,
)
