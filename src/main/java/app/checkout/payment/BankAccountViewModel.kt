package app.checkout.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import banking.BankingDetailsListener

/**
 * The bank account screen's data flow: checked banking details come out of [stateLiveData] as
 * [Event.SaveBankInfo]. BankingDetailsListener members are forwarded to the delegate (the checkout).
 */
class BankAccountViewModel(
    delegate: BankingDetailsListener
) : ViewModel(), BankingDetailsListener by delegate {

    val stateLiveData = MutableLiveData<Event>()

    sealed interface Event {
        data class SaveBankInfo(val accountHolderName: String, val accountHolderIban: String) : Event
    }
}
