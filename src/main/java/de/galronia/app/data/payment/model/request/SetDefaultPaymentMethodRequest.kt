/*
 * Wraps the preferred payment method string, written by Gson as preferred_payment_method.
 */
package de.galronia.app.data.payment.model.request

import com.google.gson.annotations.SerializedName

data class SetDefaultPaymentMethodRequest(
    @SerializedName("preferred_payment_method") private val paymentMethod: String,
)
