/*
 * Defines the closed set of payment events as nested sealed classes for errors, navigation and
 * bank-account actions, plus Cancel and Submit, so a when over PaymentEvent can be exhaustive
 * without an else branch.
 */
package de.galronia.app.presentation.payment

import state.MviState

sealed class PaymentEvent : MviState {

    sealed class PaymentError : PaymentEvent() {
        /**
         * NoError lets a PaymentError value stand for the no-error case without using null.
         */
        object NoError : PaymentError()
        data class InvalidIban(val message: String?) : PaymentError()
        data class General(val message: String?) : PaymentError()
    }

    sealed class Navigation : PaymentEvent() {
        object Back : Navigation()
        object Next : Navigation()
    }

    sealed class BankAccountEvent : PaymentEvent() {
        /**
         * The IBAN is held as raw text; nothing in this class checks its format.
         */
        data class AddNewBankAccount(
            val accountHolderName: String,
            val ibanText: String,
        ) : BankAccountEvent()

        data class IbanValidation(
            val institution: String,
        ) : BankAccountEvent()

        object Dismiss : BankAccountEvent()
    }

    object Cancel : PaymentEvent()

    object Submit : PaymentEvent()
}
