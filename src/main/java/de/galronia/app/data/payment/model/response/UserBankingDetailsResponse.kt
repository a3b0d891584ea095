package de.galronia.app.data.payment.model.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * The getters forward to the private nested model, so callers see flat fields.
 */
data class UserBankingDetailsResponse(
    @b_2("banking_details")
    private val bankingDetails: UserBankingDetailsModel
) {

    val accountHolder: String
        get() = bankingDetails.accountHolder
    val maskedIban: String
        get() = bankingDetails.maskedIban
    val bankName: String
        get() = bankingDetails.bankName


    /**
     * maskedIban holds the value given under masked_iban; nothing here masks it.
     */
    data class UserBankingDetailsModel(
        @b_2("account_holder") val accountHolder: String,
        @b_2("masked_iban") val maskedIban: String,
        @b_2("bank_name") val bankName: String,
    )
}
