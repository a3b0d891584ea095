package de.galronia.app.domain.checkout.model

/**
 * The payment method chosen for an order. Used by checkout mappers and view
 * models.
 */
sealed class PaymentMethod {
    abstract val type: Type

    enum class Type {
        INVOICE,
        DIRECT_DEBIT,
        INSTALLMENTS_FACTORING,
        PAYPAL,
        CASH_ON_DELIVERY;

        companion object {
            /** The type the backend's value names; an unknown value throws IllegalArgumentException. */
            fun fromString(value: String): Type = valueOf(value)

            /** Whether the type is paid from a bank account (the WithBankingDetails methods); null is not. */
            fun isBankingType(type: Type?): Boolean = type == DIRECT_DEBIT || type == INSTALLMENTS_FACTORING
        }
    }

    object Invoice : PaymentMethod() {
        override val type: Type get() = Type.INVOICE
    }

    object CashOnDelivery : PaymentMethod() {
        override val type: Type get() = Type.CASH_ON_DELIVERY
    }

    data class PayPal(val token: String? = null) : PaymentMethod() {
        override val type: Type get() = Type.PAYPAL
    }

    sealed class WithBankingDetails : PaymentMethod() {
        abstract val accountHolder: String
        abstract val iban: String
        abstract val bankName: String

        data class DirectDebit(
            override val accountHolder: String = "",
            override val iban: String = "",
            override val bankName: String = ""
        ) : WithBankingDetails() {
            override val type: Type get() = Type.DIRECT_DEBIT
        }

        data class Installments(
            override val accountHolder: String = "",
            override val iban: String = "",
            override val bankName: String = "",
            val installmentPlan: InstallmentPlan? = null
        ) : WithBankingDetails() {
            override val type: Type get() = Type.INSTALLMENTS_FACTORING
        }
    }
}
