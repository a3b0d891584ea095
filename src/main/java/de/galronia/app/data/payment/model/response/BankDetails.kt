/*
 * Holds the bank name that Gson reads from the name key.
 */
package de.galronia.app.data.payment.model.response

import com.google.gson.annotations.SerializedName

data class BankDetails(
    @SerializedName("name")
    val name: String
)
