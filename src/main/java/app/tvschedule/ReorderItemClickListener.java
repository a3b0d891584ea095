/*
 * Click handler for an address row in checkout that reports its address to the parent
 * CheckoutAddressViewModel through onAddressSelected. Inside a CheckoutViewPagerFragment it uses
 * the item captured at construction. Otherwise it uses binding.data, read at click time, which can
 * be a different object from the captured item if the row was rebound.
 */
package app.tvschedule;

import app.checkout.DeliveryAddressItemViewModel;
import app.ui.binding.RadioItemBinding2;

import android.view.View;

import de.galronia.app.fragment.CheckoutAddressFragment;
import de.galronia.app.fragment.CheckoutViewPagerFragment;
import de.galronia.app.viewmodel.lifecycle.CheckoutAddressViewModel;

public final class ReorderItemClickListener implements View.OnClickListener {
    public final DeliveryAddressItemViewModel item;
    public final CheckoutAddressFragment fragment;
    public final RadioItemBinding2 binding;

    /**
     * Parameters come in the order fragment, item, binding, unlike the field order.
     */
    public ReorderItemClickListener(CheckoutAddressFragment checkoutAddressFragment,
                                    DeliveryAddressItemViewModel deliveryAddressItemViewModel, RadioItemBinding2 radioItemBinding2) {
        this.fragment = checkoutAddressFragment;
        this.item = deliveryAddressItemViewModel;
        this.binding = radioItemBinding2;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.Q instanceof CheckoutViewPagerFragment) {
            DeliveryAddressItemViewModel deliveryAddressItemViewModel = this.item;
            CheckoutAddressViewModel checkoutAddressViewModel =
                    deliveryAddressItemViewModel.parentViewModel;
            // An item without a parent view model makes the click a no-op.
            if (checkoutAddressViewModel != null) {
                checkoutAddressViewModel.onAddressSelected(deliveryAddressItemViewModel.deliveryAddress);
                return;
            }
            return;
        }
        DeliveryAddressItemViewModel deliveryAddressItemViewModel2 = this.binding.data;
        // A row with no bound data is ignored, as is data whose parentViewModel is null.
        if (deliveryAddressItemViewModel2 != null) {
            CheckoutAddressViewModel checkoutAddressViewModel2 =
                    deliveryAddressItemViewModel2.parentViewModel;
            if (checkoutAddressViewModel2 != null) {
                checkoutAddressViewModel2.onAddressSelected(deliveryAddressItemViewModel2.deliveryAddress);
            }
        }
    }
}
