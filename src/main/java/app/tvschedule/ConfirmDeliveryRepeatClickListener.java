/*
 * Click handler for a delivery address row that asks for the row's address to become the default
 * and flags the screen as busy. It reads the address from the captured item view model and calls
 * setDefaultAddress on the fragment's addresses view model, passing the fragment as second
 * argument. It then sets updating on the bound CheckoutAddressViewModel and calls
 * setUpdatingDefaultAddress(true) on each listed item, skipping any step whose target is null.
 */
package app.tvschedule;

import app.checkout.DeliveryAddressItemViewModel;
import app.ui.binding.CheckoutBinding;

import android.view.View;

import de.galronia.app.fragment.CheckoutAddressFragment;
import de.galronia.app.model.DeliveryAddress;
import de.galronia.app.viewmodel.lifecycle.CheckoutAddressViewModel;

import java.util.List;

public final class ConfirmDeliveryRepeatClickListener implements View.OnClickListener {
    public final DeliveryAddressItemViewModel item;
    public final CheckoutAddressFragment fragment;
    public final CheckoutBinding binding;

    public ConfirmDeliveryRepeatClickListener(DeliveryAddressItemViewModel deliveryAddressItemViewModel,
                                              CheckoutAddressFragment checkoutAddressFragment, CheckoutBinding checkoutBinding) {
        this.item = deliveryAddressItemViewModel;
        this.fragment = checkoutAddressFragment;
        this.binding = checkoutBinding;
    }

    @Override
    public final void onClick(View view) {
        List<DeliveryAddressItemViewModel> list;
        DeliveryAddress deliveryAddress = this.item.deliveryAddress;
        if (deliveryAddress != null) {
            // The default request is made before any updating flag is set, and it still runs when
            // the binding has no view model.
            this.fragment.getAddressesViewModel().setDefaultAddress(deliveryAddress, this.fragment);
            CheckoutAddressViewModel checkoutAddressViewModel = this.binding.viewModel;
            if (!(checkoutAddressViewModel == null || checkoutAddressViewModel.updating == null)) {
                checkoutAddressViewModel.updating.set(true);
            }
            CheckoutAddressViewModel checkoutAddressViewModel2 = this.binding.viewModel;
            if (checkoutAddressViewModel2 != null) {
                androidx.lifecycle.B_2 b_2 = checkoutAddressViewModel2.addressItems;
                if (!(b_2 == null || (list = (List) b_2.d()) == null)) {
                    // Every listed item gets the flag, not only the one that was clicked; an empty
                    // list marks none.
                    for (DeliveryAddressItemViewModel deliveryAddressItemViewModel : list) {
                        deliveryAddressItemViewModel.setUpdatingDefaultAddress(true);
                    }
                }
            }
        }
    }
}
