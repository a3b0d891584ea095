/*
 * Click handler for the checkout address screen that hands the address held by the bound
 * CheckoutAddressViewModel back to that same view model. On each click it reads binding.viewModel,
 * passes the result of displayedAddress.d() to onAddressSelected, and does nothing when no view
 * model is bound.
 */
package app.tvschedule;

import app.ui.binding.CheckoutBinding;

import android.view.View;

import de.galronia.app.fragment.CheckoutAddressFragment;
import de.galronia.app.fragment.CheckoutViewPagerFragment;
import de.galronia.app.viewmodel.lifecycle.CheckoutAddressViewModel;

public final class AddressFragmentClickListener implements View.OnClickListener {
    public final CheckoutAddressFragment fragment;
    public final CheckoutBinding binding;

    public AddressFragmentClickListener(CheckoutAddressFragment checkoutAddressFragment,
            CheckoutBinding checkoutBinding) {
        this.fragment = checkoutAddressFragment;
        this.binding = checkoutBinding;
    }

    @Override
    public final void onClick(View view) {
        CheckoutAddressFragment fragment = this.fragment;
        CheckoutBinding binding = this.binding;
        // Both outcomes of this check reach the same onAddressSelected call on binding.viewModel.
        if (fragment.Q instanceof CheckoutViewPagerFragment) {
            CheckoutAddressViewModel checkoutAddressViewModel = binding.viewModel;
            // The view model is read from the binding on each click, and a null one makes the
            // click a no-op.
            if (checkoutAddressViewModel != null) {
                checkoutAddressViewModel.onAddressSelected(
                        checkoutAddressViewModel.displayedAddress.d());
            }
        } else {
            CheckoutAddressViewModel checkoutAddressViewModel2 = binding.viewModel;
            if (checkoutAddressViewModel2 != null) {
                checkoutAddressViewModel2.onAddressSelected(
                        checkoutAddressViewModel2.displayedAddress.d());
            }
        }
    }
}
