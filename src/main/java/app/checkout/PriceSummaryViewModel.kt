/*
 * Holds a price summary's bindable price lines, loading and error flags, and order button state.
 * An EnabledStateListener registered on agb at construction copies agb into buttonEnabled whenever
 * agb changes.
 */
package app.checkout

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import util.bindable

class PriceSummaryViewModel(val defaultTextColor: Int,
                            val errorTextColor: Int
):
 BaseObservable() {

    var initialPrice by bindable("")
    var discount by bindable("")
    var discountEmployee by bindable("")
    var voucher by bindable("")
    var shippingCost by bindable("")
    var totalPrice by bindable("")
    var shippingCostTextColor by bindable(defaultTextColor)
    var loading by bindable(false)
    var error by bindable(false)
    val agb = ObservableBoolean(false)
    var agbVisible by bindable(false)
    var buttonVisible by bindable(true)
    /**
     * Starts true although agb starts false, and matches agb only after agb's first change.
     */
    var buttonEnabled by bindable(true)

    val newsletterAgb = ObservableBoolean(false)
    val dataProtectionAgb = ObservableBoolean(false)
    val orderButtonStringRes = MutableLiveData<Int>()

    init {
        // the order button is enabled while the terms checkbox is checked
        agb.addOnPropertyChangedCallback(EnabledStateListener(this))

    }
}
