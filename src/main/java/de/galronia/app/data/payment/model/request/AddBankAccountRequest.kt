package de.galronia.app.data.payment.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * Fields are private and set only here; each goes out under its b_2 key.
 */
data class AddBankAccountRequest(
    @b_2("account_holder") private val accountHolder: String,
    @b_2("iban") private val iban: String,
)
