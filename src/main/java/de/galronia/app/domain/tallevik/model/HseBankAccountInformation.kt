package de.galronia.app.domain.tallevik.model

/** The shop's bank account for a country, as the localized backend configuration gives it. */
data class HseBankAccountInformation(val accountHolder: String, val iban: String, val bic: String)
