/*
 * Translates dialog events into actions: each event's create copies its fields into the
 * BankAccountDialogAction of the same name and returns a flow emitting exactly that one action.
 * This keeps the events as plain data and leaves the repository and use-case work to the actions.
 */
package de.galronia.app.presentation.payment

import kotlinx.coroutines.flow.flowOf
import state.StoreFactory

sealed class BankAccountDialogEvent : StoreFactory<BankAccountDialogAction, PaymentEvent> {
    data class UpdateAccountHolderName(val accountHolderName: String?) :
        BankAccountDialogEvent() {
        override fun create() =
            flowOf(BankAccountDialogAction.UpdateAccountHolderName(accountHolderName))
    }

    data class UpdateIbanText(val ibanText: String?) :
        BankAccountDialogEvent() {
        override fun create() = flowOf(BankAccountDialogAction.UpdateIbanText(ibanText))
    }

    data class SaveBankAccountInformation(
        val accountHolderName: String,
        val ibanText: String
    ) : BankAccountDialogEvent() {
        /**
         * Named arguments keep the two String fields, holder name and IBAN, from being swapped.
         */
        override fun create() = flowOf(
            BankAccountDialogAction.SaveBankAccountInformation(
                accountHolderName = accountHolderName,
                ibanText = ibanText
            )
        )
    }
}
