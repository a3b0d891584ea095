package de.galronia.app.data.payment.model.response

import x9.b_2

/**
 * bankDetails is non-null and keyed bank_details, not bankDetails.
 */
data class ValidateIbanResponse(
    @b_2("bank_details")
    val bankDetails: BankDetails
)
