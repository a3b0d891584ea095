package de.galronia.app.domain.tallevik.model

/**
 * The shop's bank account a customer pays open invoices to, as the localized backend configuration
 * gives it; the per-country subclasses let the invoice screen show the country's labels.
 */
open class HseBankAccountInformation(
    val accountHolder: String,
    val iban: String,
    val bic: String,
    val bankName: String = ""
) {
    class Germany(accountHolder: String, iban: String, bic: String, bankName: String = "") :
        HseBankAccountInformation(accountHolder, iban, bic, bankName)

    class Austria(accountHolder: String, iban: String, bic: String, bankName: String = "") :
        HseBankAccountInformation(accountHolder, iban, bic, bankName)

    class Switzerland(accountHolder: String, iban: String, bic: String, bankName: String = "") :
        HseBankAccountInformation(accountHolder, iban, bic, bankName)
}
