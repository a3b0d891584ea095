/*
 * Wraps the BankDetails object that Gson reads from the bank_details key.
 */
package de.galronia.app.data.payment.model.response

import com.google.gson.annotations.SerializedName

data class ValidateIbanResponse(
    @SerializedName("bank_details")
    val bankDetails: BankDetails
)
