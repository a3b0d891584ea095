/*
 * Gson model of an order error body: key, detail, and a nullable list read from the JSON field
 * allowed_payment_methods.
 */
package de.galronia.app.data.common.failure.model

import com.google.gson.annotations.SerializedName

data class KeyDetailOrderFailureResponseBody(
    @SerializedName("key")
    val key: String,

    @SerializedName("detail")
    val detail: String,

    @SerializedName("allowed_payment_methods")
    val allowedPaymentOptions: List<String>?,
) {
    companion object
}
