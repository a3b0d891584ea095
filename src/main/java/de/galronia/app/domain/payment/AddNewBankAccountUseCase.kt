/*
 * Adds a bank account by handing the holder name and IBAN, plus an access token fetched on each
 * call, to the payment repository.
 */
package de.galronia.app.domain.payment

import app.payment.PaymentRepository
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository

internal class AddNewBankAccountUseCase (
    private val paymentRepository: PaymentRepository,
    override val sessionRepository: SessionRepository,
) : AccessTokenProvider {

    /**
     * The token comes from getAccessToken(null) before the repository call, and exceptions from
     * either step reach the caller unchanged.
     */
    suspend fun execute(
        params: IbanAndAccountHolder
    ): Unit = paymentRepository.addBankAccount(
        token = getAccessToken(null),
        name = params.accountHolder,
        iban = params.iban
    )

    data class IbanAndAccountHolder(
        val iban: String,
        val accountHolder: String
    )
}
