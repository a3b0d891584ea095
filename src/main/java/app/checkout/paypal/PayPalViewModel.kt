/*
 * View model for the PayPal step that sets its starting state from the order amount and requests
 * the PayPal URL as soon as it is built.
 */
package app.checkout.paypal

import de.galronia.app.presentation.checkout.paypal.PayPalAction
import de.galronia.app.presentation.checkout.paypal.PayPalActionFactory
import de.galronia.app.presentation.checkout.paypal.PayPalState
import de.galronia.app.viewmodel.OldUniDirectionalDataFlowViewModel

class PayPalViewModel(
    orderAmount: Double,
) : OldUniDirectionalDataFlowViewModel<PayPalActionFactory, PayPalAction, PayPalState>() {
    /**
     * Declared above init so it is set before startEventsDataFlow runs, because createDefaultState
     * returns it and Kotlin initializes members in declaration order.
     */
    val viewState = PayPalState.Initial(orderAmount)

    init {
        // Starts the store before the URL action is dispatched; createDefaultState returns
        // the state holding orderAmount.
        startEventsDataFlow(null)
        dispatch(PayPalActionFactory.GetPayPalUrlFactory)
    }

    override fun createDefaultState(): PayPalState = viewState

    /**
     * The factory dispatches itself, and this method only forwards the call.
     */
    fun dispatch(event: PayPalActionFactory) = event.dispatch()
}
