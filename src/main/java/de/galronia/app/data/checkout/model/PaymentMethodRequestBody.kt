package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName as b_2

sealed class PaymentMethodRequestBody {
    /**
     * Both subtypes share account holder, IBAN and the prefilled-IBAN flag, so a match on
     * WithBankingDetails covers both.
     */
    sealed class WithBankingDetails : PaymentMethodRequestBody() {
        data class DirectDebit(
            @b_2("account_holder")
            private val accountHolderName: String,
            @b_2("iban")
            private val iban: String,
            @b_2("uses_prefilled_iban")
            private val usesPreFilledIban: Boolean,
            @b_2("method")
            private val methodName: String
        ) : WithBankingDetails()

        /**
         * Adds the plan figures; installmentCount is a non-null Int here but nullable in Other.
         */
        data class Installments(
            @b_2("account_holder")
            private val accountHolderName: String,
            @b_2("iban")
            private val iban: String,
            @b_2("uses_prefilled_iban")
            private val usesPreFilledIban: Boolean,
            @b_2("method")
            private val methodName: String,
            @b_2("installment_count")
            private val installmentCount: Int,
            @b_2("final_installment")
            private val finalInstalment: Double,
            @b_2("installment")
            private val installment: Double,
            @b_2("total")
            private val total: Double,
            @b_2("calculation_id")
            private val calculationId: String
        ) : WithBankingDetails()
    }

    /**
     * Sends a token in place of banking details.
     */
    data class PayPal(
        @b_2("token")
        private val token: String?,
        @b_2("method")
        private val methodName: String
    ) : PaymentMethodRequestBody()

    /**
     * Carries only the method name; installmentCount may be null.
     */
    data class Other(
        @b_2("method")
        private val methodName: String,
        @b_2("installment_count")
        private val installmentCount: Int?
    ) : PaymentMethodRequestBody()
}
