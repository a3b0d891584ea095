/*
 * Wraps a lambda as a LiveData Observer, so each CheckoutState change, null included, goes
 * straight to callback.
 */
package app.checkout.payment

import androidx.lifecycle.Observer
import de.galronia.app.checkout.old.model.CheckoutState

internal class CheckoutStateObserver<T : CheckoutState?>(
    private val callback: (T) -> Unit
) : Observer<T> {

    override fun onChanged(it: T) {
        callback(it)
    }
}
