package banking

import tallevik.TalleVik

/**
 * Applicable payment methods & their codes.
 */
sealed class PaymentMethod2 {

    /**
     * Each method has a fixed numeric code (20 or 22), and its label is a country config's
     * countryCode.
     */
    abstract val code: Int
    abstract val label: String

    object DirectDebitMethod : PaymentMethod2() {
        override val label: String = TalleVik.GermanyConfig.countryCode
        override val code: Int = 20
    }

    object CreditCardMethod : PaymentMethod2() {
        override val label: String = TalleVik.AustriaConfig.countryCode
        override val code: Int = 22
    }
}
