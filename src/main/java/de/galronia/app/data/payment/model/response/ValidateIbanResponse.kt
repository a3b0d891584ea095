package de.galronia.app.data.payment.model.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * bankDetails is non-null and keyed bank_details, not bankDetails.
 */
data class ValidateIbanResponse(
    @b_2("bank_details")
    val bankDetails: BankDetails
)
