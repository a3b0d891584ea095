package app.checkout.paypal

import de.galronia.app.presentation.checkout.paypal.PayPalActionFactory
import de.galronia.app.presentation.checkout.paypal.PayPalState
import de.galronia.app.viewmodel.OldUniDirectionalDataFlowViewModel
import state.MviState

class PayPalViewModel(
    orderAmount: Double,
) : OldUniDirectionalDataFlowViewModel() {
    val viewState = PayPalState.Initial(orderAmount)

    init {
        // Runs initialize(null) before the URL action is dispatched; createDefaultState returns
        // the state holding orderAmount.
        initialize(null)
        dispatch(PayPalActionFactory.GetPayPalUrlFactory)
    }

    override fun createDefaultState(): MviState = viewState
}
