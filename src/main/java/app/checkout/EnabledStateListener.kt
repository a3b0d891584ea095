/*
 * Sets a PriceSummaryViewModel's buttonEnabled to its agb value on every callback. It ignores
 * sender and propertyId, so any property change it observes rereads agb.
 */
package app.checkout

import androidx.databinding.Observable

class EnabledStateListener(viewModel: PriceSummaryViewModel) : Observable.OnPropertyChangedCallback() {

    val priceSummaryViewModel: PriceSummaryViewModel
    init {
        priceSummaryViewModel = viewModel
    }

    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        val agbChecked = priceSummaryViewModel.agb.get()
        priceSummaryViewModel.buttonEnabled = agbChecked
    }
}
