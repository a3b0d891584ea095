/*
 * Holds the account holder name and IBAN a bank-based payment needs, and Installments also records
 * the chosen installment count.
 */
package de.galronia.app.checkout.model

import payment.InstallmentCount

sealed class PaymentInfoWithBankingDetails {

    data class Installments(
        val accountHolderName: String,
        val iban: String,
        val installmentCount: InstallmentCount,
    ) : PaymentInfoWithBankingDetails()

    data class DirectDebit(
        val accountHolderName: String,
        val iban: String,
    ) : PaymentInfoWithBankingDetails()

}
