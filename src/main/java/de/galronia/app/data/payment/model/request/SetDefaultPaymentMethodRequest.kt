package de.galronia.app.data.payment.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * The value goes out under the key preferred_payment_method, not paymentMethod.
 */
data class SetDefaultPaymentMethodRequest(
    @b_2("preferred_payment_method") private val paymentMethod: String,
)
