/*
 * Groups a user's account holder, masked IBAN and bank name as plain strings.
 */
package de.galronia.app.domain.payment.model

data class UserBankingDetails(
    val accountHolder: String,
    val maskedIban: String,
    val bankName: String
)
