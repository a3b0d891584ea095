/*
 * Holds the two payment choices that need banking details; both store the account holder and IBAN,
 * and Installments also stores the chosen InstallmentSelection.
 */
package de.galronia.app.checkout.old.model

import installments.InstallmentSelection

sealed class PaymentInfoWithBankingDetails {
    data class DirectDebit(val accountHolderName: String, val iban: String) : PaymentInfoWithBankingDetails()

    data class Installments(val accountHolderName: String, val iban: String, val installmentCount: InstallmentSelection) :
        PaymentInfoWithBankingDetails()
}
