package de.galronia.app.data.user.model.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Carries only a masked IBAN, and both it and the holder may be null.
 */
data class BankAccountResponse(

    @b_2("accountHolder")
    val accountHolder: String?,

    @b_2("maskedIban")
    val maskedIban: String?

)
