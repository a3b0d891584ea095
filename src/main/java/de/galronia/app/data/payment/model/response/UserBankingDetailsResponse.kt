/*
 * Gson fills the private nested banking_details model, and the outer class exposes its holder,
 * masked IBAN and bank name as top-level properties, so callers never touch the nested type.
 */
package de.galronia.app.data.payment.model.response

import com.google.gson.annotations.SerializedName

data class UserBankingDetailsResponse(
    @SerializedName("banking_details")
    private val bankingDetails: UserBankingDetailsModel
) {

    /**
     * Each getter reads through to bankingDetails on every access; nothing is cached or copied.
     */
    val accountHolder: String
        get() = bankingDetails.accountHolder
    val maskedIban: String
        get() = bankingDetails.maskedIban
    val bankName: String
        get() = bankingDetails.bankName


    data class UserBankingDetailsModel(
        @SerializedName("account_holder") val accountHolder: String,
        @SerializedName("masked_iban") val maskedIban: String,
        @SerializedName("bank_name") val bankName: String,
    )
}
