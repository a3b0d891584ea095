package de.galronia.app.domain.tallevik.model

/**
 * The shop's bank account a customer pays open invoices to, per shop country (the localized
 * backend configuration supplies the details). Written from its callers.
 */
sealed class HseBankAccountInformation {
    abstract val accountHolder: String
    abstract val bankName: String
    abstract val iban: String
    abstract val bic: String

    data class Germany(
        override val accountHolder: String,
        override val bankName: String,
        override val iban: String,
        override val bic: String
    ) : HseBankAccountInformation()

    data class Austria(
        override val accountHolder: String,
        override val bankName: String,
        override val iban: String,
        override val bic: String
    ) : HseBankAccountInformation()

    data class Switzerland(
        override val accountHolder: String,
        override val bankName: String,
        override val iban: String,
        override val bic: String
    ) : HseBankAccountInformation()
}
