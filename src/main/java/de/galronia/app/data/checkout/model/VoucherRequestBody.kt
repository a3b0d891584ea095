/*
 * Gson writes this as a JSON object with one key, code.
 */
package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName

data class VoucherRequestBody(
    @SerializedName("code") val code: String,
)
