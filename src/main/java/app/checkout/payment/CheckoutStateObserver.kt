package app.checkout.payment

import androidx.lifecycle.Observer
import de.galronia.app.checkout.old.model.CheckoutState

/**
 * Adapts a plain lambda to an Observer; each emitted state is passed on unchanged.
 */
internal class CheckoutStateObserver(
    private val callback: (CheckoutState) -> Unit
) : Observer<CheckoutState> {

    override fun onChanged(it: CheckoutState) {
        callback(it)
    }
}
