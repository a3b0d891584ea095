package app.checkout.payment

import Sq.d_2
import app.ui.callbacks.ResultListener
import de.galronia.app.presentation.payment.PaymentEvent
import de.galronia.app.viewmodel.OldUniDirectionalDataFlowViewModel

/**
 * ResultListener members are forwarded to the delegate; initialize(null) runs during construction.
 */
@d_2
class BankAccountViewModel(
    delegate: ResultListener
) : OldUniDirectionalDataFlowViewModel(), ResultListener by delegate {

    override val defaultState = PaymentEvent.Submit

    init {
        initialize(null)
    }
}
