/*
 * Parses bank account data; both fields are nullable, so either may be missing.
 */
package de.galronia.app.data.user.model.response

import com.google.gson.annotations.SerializedName

data class BankAccountResponse(

    @SerializedName("accountHolder")
    val accountHolder: String?,

    @SerializedName("maskedIban")
    val maskedIban: String?

)
