/*
 * Handles View clicks for several checkout, basket, registration and password screens, choosing by
 * kind which Fragment subclass the fragment field is cast to. Most kinds make a single call on the
 * fragment or on its nav controller. Kind 2 reads the order-summary footer text, stores it as the
 * saved order id and starts order verification. Kind 3 either opens address editing or submits the
 * chosen address and verifies the order, depending on the current checkout error.
 */
package app.basket.navigation;

import app.navhost.NavigationHelper;
import app.navigation.ActionsKt;
import app.tvschedule.ActionCheckoutViewPagerToAddressEdit;
import app.ui.binding.ScreenBinding;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import de.galronia.app.basket.WeeeTakeBackExplanationDialogFragment;
import de.galronia.app.checkout.old.InstallmentPlanSelectionFragment;
import de.galronia.app.checkout.old.OrderSummaryFragment;
import de.galronia.app.checkout.old.viewmodel.CheckoutViewModel;
import de.galronia.app.checkout.old.viewmodel.OrderSummaryViewModel;
import de.galronia.app.domain.error.InvalidBillingAddressError;
import de.galronia.app.fragment.CheckoutAddressFragment;
import de.galronia.app.fragment.dialog.RegistrationDisabledDialogFragment;
import de.galronia.app.registration.RegistrationWaitingForEmailFragment;
import de.galronia.app.resetpassword.ResetPasswordDialogFragment;
import de.galronia.app.util.extension.widget.KeyboardVisibilityExtKt;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    /**
     * kind must match the fragment's class; onClick casts without checking, so a wrong pair throws
     * ClassCastException only when clicked.
     */
    public FragmentClickListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        String str = null;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // Kinds 0 and 4 take the same path for different dialog fragments: fetch the nav
                // controller and call g() on it.
                NavigationHelper.navController((WeeeTakeBackExplanationDialogFragment) fragment).g();
                return;
            case 1:
                ((InstallmentPlanSelectionFragment) fragment).p1();
                return;
            case 2:
                OrderSummaryFragment orderSummaryFragment = (OrderSummaryFragment) fragment;
                ScreenBinding screenBinding = orderSummaryFragment.binding;
                EditText editText;
                Editable text;
                // Walks binding, footer input layout, EditText and its text with a null check at
                // each link; any null, such as a null binding, leaves obj null and the click does
                // nothing.
                String obj = (screenBinding == null || (editText = screenBinding.footerBinding.textInputLayout.getEditText()) == null || (text = editText.getText()) == null) ? null : text.toString();
                if (obj != null) {
                    // The keyboard is hidden only once text exists. The text is then read again
                    // from the same field rather than reusing obj, and that second read becomes
                    // savedOrderId.
                    KeyboardVisibilityExtKt.hideSoftInputForFragment(orderSummaryFragment);
                    OrderSummaryViewModel orderSummaryViewModel = orderSummaryFragment.getOrderSummaryViewModel();
                    ScreenBinding screenBinding2 = orderSummaryFragment.binding;
                    EditText editText2;
                    Editable text2;
                    if (screenBinding2 != null && (editText2 = screenBinding2.footerBinding.textInputLayout.getEditText()) != null && (text2 = editText2.getText()) != null) {
                        str = text2.toString();
                    }
                    orderSummaryViewModel.savedOrderId = str;
                    // verifyOrder$default reads savedOrderId back from the view model, so the
                    // assignment above has to come first.
                    CheckoutViewModel.verifyOrder$default(orderSummaryFragment.getCheckoutViewModel(), orderSummaryFragment.getOrderSummaryViewModel().savedOrderId, 2);
                    return;
                }
                return;
            case 3:
                CheckoutAddressFragment checkoutAddressFragment = (CheckoutAddressFragment) fragment;
                // When errors.d() yields an InvalidBillingAddressError, the click opens address
                // editing with a null first argument and true, instead of submitting.
                if (checkoutAddressFragment.getCheckoutViewModel().errors.d() instanceof InvalidBillingAddressError) {
                    ActionsKt.navigateWithDirections(NavigationHelper.navController(checkoutAddressFragment), new ActionCheckoutViewPagerToAddressEdit(null, true));
                    return;
                } else {
                    // Otherwise the selection is submitted first, then verification runs with a
                    // null order id, unlike kind 2, which passes savedOrderId.
                    checkoutAddressFragment.submitAddressSelection();
                    CheckoutViewModel.verifyOrder$default(checkoutAddressFragment.getCheckoutViewModel(), null, 3);
                    return;
                }
            case 4:
                NavigationHelper.navController((RegistrationDisabledDialogFragment) fragment).g();
                return;
            case 5:
                ((RegistrationWaitingForEmailFragment) fragment).g1().finish();
                return;
            // Every kind from 6 upward lands here and calls p1() on a ResetPasswordDialogFragment.
            default:
                ResetPasswordDialogFragment resetPasswordDialogFragment = (ResetPasswordDialogFragment) fragment;
                int i = ResetPasswordDialogFragment.DEFAULT_STATE;
                resetPasswordDialogFragment.p1();
                return;
        }
    }
}
