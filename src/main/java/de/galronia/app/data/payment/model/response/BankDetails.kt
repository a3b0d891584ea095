package de.galronia.app.data.payment.model.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Holds only the bank name, read from the key name.
 */
data class BankDetails(
    @b_2("name")
    val name: String
)
