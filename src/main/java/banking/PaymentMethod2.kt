package banking

import de.galronia.app.domain.tallevik.model.CountryCodeRawValue

/**
 * Applicable payment methods & their codes.
 */
sealed class PaymentMethod2 {

    /**
     * Each entry is an IBAN format: its label is the country code an IBAN starts with, its code
     * the IBAN's length (22 for Germany, 20 for Austria).
     */
    abstract val code: Int
    abstract val label: String

    object DirectDebitMethod : PaymentMethod2() {
        override val label: String = CountryCodeRawValue.GERMANY.countryCode
        override val code: Int = 22
    }

    object CreditCardMethod : PaymentMethod2() {
        override val label: String = CountryCodeRawValue.AUSTRIA.countryCode
        override val code: Int = 20
    }
}
