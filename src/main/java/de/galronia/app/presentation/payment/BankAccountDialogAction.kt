/*
 * Runs the bank account dialog's work as flows of PaymentEvent: one action checks a holder name,
 * one looks up an IBAN's institution, and one saves a new account. Each then emits the outcome.
 * Dependencies come from Koin inside perform. Each try block yields either a PaymentEvent or a
 * Result.failure, so its type is Any. mapResult in the companion turns that value into the event
 * that is finally emitted, mapping failures to error events.
 */
package de.galronia.app.presentation.payment

import app.repositories.PaymentRepositoryHolder
import app.repositories.PaymentRepositoryHolderCopy
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.PaymentMethodError
import de.galronia.app.domain.payment.AddNewBankAccountUseCase
import kotlinx.coroutines.flow.flow
import org.koin.core.component.get
import org.koin.core.component.inject
import state.StateAction

sealed class BankAccountDialogAction : StateAction<PaymentEvent> {
    data class UpdateAccountHolderName(val accountHolderName: String?) :
        BankAccountDialogAction() {
        override suspend fun perform(getState: () -> PaymentEvent) = flow {
            // The lazy delegate resolves on its first access, which happens inside the try below,
            // so a failed lookup also ends up as an error event.
            val paymentRepository2: PaymentRepositoryHolderCopy by inject()

            val bankAccountResult = try {
                // A valid name yields Dismiss; an invalid one yields Navigation.Back.
                if (paymentRepository2.paymentRepository.isValidAccountHolderName(accountHolderName)) {
                    PaymentEvent.BankAccountEvent.Dismiss
                } else {
                    PaymentEvent.Navigation.Back
                }
            } catch (throwable: Throwable) {
                // The throwable is wrapped so that mapResult can choose the matching error event.
                Result.failure(throwable)
            }

            emit(mapResult(bankAccountResult))
        }
    }

    data class UpdateIbanText(val ibanText: String?) : BankAccountDialogAction() {
        override suspend fun perform(getState: () -> PaymentEvent) = flow {
            val paymentRepository2: PaymentRepositoryHolder by inject()

            val bankAccountResult = try {
                val institution = paymentRepository2.paymentRepository.getInstitution(ibanText)

                // A null or blank institution counts as no match and leads to Navigation.Next;
                // otherwise the institution name travels in IbanValidation.
                if (!institution.isNullOrBlank()) {
                    PaymentEvent.BankAccountEvent.IbanValidation(institution)
                } else {
                    PaymentEvent.Navigation.Next
                }
            } catch (throwable: Throwable) {
                Result.failure(throwable)
            }

            emit(mapResult(bankAccountResult))
        }
    }

    data class SaveBankAccountInformation(
        val accountHolderName: String,
        val ibanText: String
    ) : BankAccountDialogAction() {
        override suspend fun perform(getState: () -> PaymentEvent) = flow {
            // Cancel goes out before the use case runs, so collectors always see two events:
            // Cancel, then either AddNewBankAccount or an error.
            emit(PaymentEvent.Cancel)

            // Resolved immediately and outside the try, so a failure here is not turned into an
            // error event.
            val addNewBankAccountUseCase = get<AddNewBankAccountUseCase>()
            val addBankAccountResult = try {
                addNewBankAccountUseCase.addBankAccount(
                    AddNewBankAccountUseCase.IbanAndAccountHolder(
                        ibanText = ibanText,
                        accountHolderName = accountHolderName
                    )
                )
                // On success, the event carries the same holder name and IBAN that were submitted.
                PaymentEvent.BankAccountEvent.AddNewBankAccount(accountHolderName, ibanText)
            } catch (throwable: Throwable) {
                Result.failure(throwable)
            }

            emit(mapResult(addBankAccountResult))
        }
    }

    companion object {
        // Turns a failed result into the matching error event; any other value is passed through.
        fun mapResult(result: Any): PaymentEvent {
            // Only a failed Result yields an exception; a plain PaymentEvent gives null.
            val e = (result as? Result<*>)?.exceptionOrNull()
            // For example, Result.failure(Error.Connection) becomes General with its message,
            // InvalidIban becomes PaymentError.InvalidIban, and an IllegalStateException falls
            // through to General.
            return when (e) {
                is Error.Connection -> PaymentEvent.PaymentError.General(message = e.message)
                is PaymentMethodError.InvalidIban -> PaymentEvent.PaymentError.InvalidIban(
                    message = e.message
                )
                null -> result as PaymentEvent
                else -> PaymentEvent.PaymentError.General(message = e.message)
            }
        }
    }
}
