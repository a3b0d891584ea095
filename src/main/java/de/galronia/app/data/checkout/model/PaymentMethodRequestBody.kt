/*
 * Models the payment part of a checkout request as a sealed hierarchy, so each variant serializes
 * only its own fields under Gson key names. Every variant sends a method string. The bank-based
 * variants add an account holder, an IBAN and a prefilled-IBAN flag, and Installments also adds
 * the plan figures.
 */
package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName

sealed class PaymentMethodRequestBody {
    /**
     * Groups the two variants that carry an account holder and IBAN, so a when expression can
     * match both with one branch.
     */
    sealed class WithBankingDetails : PaymentMethodRequestBody() {
        data class DirectDebit(
            @SerializedName("account_holder")
            private val accountHolderName: String,
            @SerializedName("iban")
            private val iban: String,
            @SerializedName("uses_prefilled_iban")
            private val usesPreFilledIban: Boolean,
            @SerializedName("method")
            private val methodName: String
        ) : WithBankingDetails()

        /**
         * Repeats the direct-debit fields, then adds the plan: the number of installments, the
         * regular and final amounts, the total and a calculation id.
         */
        data class Installments(
            @SerializedName("account_holder")
            private val accountHolderName: String,
            @SerializedName("iban")
            private val iban: String,
            @SerializedName("uses_prefilled_iban")
            private val usesPreFilledIban: Boolean,
            @SerializedName("method")
            private val methodName: String,
            @SerializedName("installment_count")
            private val installmentCount: Int,
            @SerializedName("final_installment")
            private val finalInstalment: Double,
            @SerializedName("installment")
            private val installment: Double,
            @SerializedName("total")
            private val total: Double,
            @SerializedName("calculation_id")
            private val calculationId: String
        ) : WithBankingDetails()
    }

    /**
     * The token is nullable, so a PayPal body can be built without one.
     */
    data class PayPal(
        @SerializedName("token")
        private val token: String?,
        @SerializedName("method")
        private val methodName: String
    ) : PaymentMethodRequestBody()

    /**
     * Here installmentCount is nullable, unlike the non-null Int in Installments.
     */
    data class Other(
        @SerializedName("method")
        private val methodName: String,
        @SerializedName("installment_count")
        private val installmentCount: Int?
    ) : PaymentMethodRequestBody()
}
