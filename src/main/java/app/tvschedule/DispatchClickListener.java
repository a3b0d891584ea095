/*
 * One click listener class serving two screens, chosen by kind: kind 0 drives the address step of
 * checkout, and any other kind reveals controls in the fullscreen player. What target and arg hold
 * depends on kind, so whoever builds the listener must pair them to match. In checkout, the click
 * either moves a view pager to the next step or, outside a pager, starts setting the selected
 * address as default while showing a spinner.
 */
package app.tvschedule;

import app.ui.binding.CheckoutBinding;
import app.ui.binding.VideoPlayerBaseBinding;

import android.view.View;

import de.galronia.app.activity.PlayerFullscreenActivity;
import de.galronia.app.fragment.CheckoutAddressFragment;
import de.galronia.app.fragment.CheckoutViewPagerFragment;
import de.galronia.app.model.DeliveryAddress;
import de.galronia.app.viewmodel.lifecycle.CheckoutAddressViewModel;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * For kind 0, obj must be a CheckoutAddressFragment and obj2 a CheckoutBinding; for any other
     * kind, obj must be a VideoPlayerBaseBinding and obj2 a PlayerFullscreenActivity, or the casts
     * in onClick throw ClassCastException.
     */
    public DispatchClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.arg = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.arg;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // Address step of the checkout: advance the pager or update the default address
                CheckoutAddressFragment fragment = (CheckoutAddressFragment) obj2;
                CheckoutBinding binding = (CheckoutBinding) obj;
                if (fragment.Q instanceof CheckoutViewPagerFragment) {
                    CheckoutViewPagerFragment checkoutViewPagerFragment =
                            (CheckoutViewPagerFragment) fragment.Q;
                    // The selection is submitted before the pager moves, and the step index is the
                    // view model's currentStep plus one, so from step 1 the pager is sent to step
                    // 2; onStepCompleted follows the move.
                    fragment.submitAddressSelection();
                    checkoutViewPagerFragment.selectStep(
                            checkoutViewPagerFragment.getViewModel().currentStep + 1);
                    fragment.getCheckoutViewModel().onStepCompleted();
                    return;
                }
                CheckoutAddressViewModel checkoutAddressViewModel = binding.viewModel;
                if (checkoutAddressViewModel != null) {
                    androidx.lifecycle.B_2 b_2 = checkoutAddressViewModel.selectedAddress;
                    if (b_2 != null) {
                        DeliveryAddress deliveryAddress = (DeliveryAddress) b_2.d();
                        if (deliveryAddress != null) {
                            // Visibility 0 is View.VISIBLE. The spinner is shown and payButton
                            // disabled before setDefaultAddress is called, and neither is reverted
                            // here.
                            binding.spinnerTertiary.setVisibility(0);
                            binding.payButton.setEnabled(false);
                            fragment.getAddressesViewModel()
                                    .setDefaultAddress(deliveryAddress, fragment);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Fullscreen player: show the controls when the shadow is hidden
                VideoPlayerBaseBinding videoPlayerBaseBinding = (VideoPlayerBaseBinding) obj2;
                PlayerFullscreenActivity playerFullscreenActivity =
                        (PlayerFullscreenActivity) obj;
                int i3 = PlayerFullscreenActivity.defaultWindowIndex;
                // Only an alpha of exactly 0.0f shows the controls; any other alpha, such as 0.5f,
                // leaves the click without effect.
                if (videoPlayerBaseBinding.shadowView.getAlpha() == 0.0f) {
                    playerFullscreenActivity.showControls();
                    return;
                }
                return;
        }
    }
}
