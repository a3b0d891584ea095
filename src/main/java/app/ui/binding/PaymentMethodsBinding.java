/*
 * View binding that holds the payment selection screen's views: a toolbar binding, a scroll view,
 * a content container, a radio group with five payment option buttons, cancel and continue
 * buttons, and a progress indicator. It has only a constructor and getRoot, so whoever builds it
 * must look the views up and pass them in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;

import de.galronia.app.checkout.old.widget.PaymentOptionRadioButton;
import de.galronia.app.checkout.old.widget.RadioGroupConstraintLayout;

/**
 * UI binding for the Payment Methods screen (payment method selection).
 */
public final class PaymentMethodsBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;

    // Top-level skeleton
    @NonNull public final ButtonTextBindingBase includedToolbar;
    @NonNull public final ScrollView scrollView;

    // Content container
    @NonNull public final ConstraintLayout paymentContainer;

    // Radio group with payment options
    @NonNull public final RadioGroupConstraintLayout paymentGroup;
    /**
     * Each option is stored as given; nothing here ties the options to paymentGroup.
     */
    @NonNull public final PaymentOptionRadioButton cardOption;
    @NonNull public final PaymentOptionRadioButton payPalOption;
    @NonNull public final PaymentOptionRadioButton invoiceOption;
    @NonNull public final PaymentOptionRadioButton directDebitOption;
    @NonNull public final PaymentOptionRadioButton cashOption;

    // Buttons
    @NonNull public final MaterialButton cancelButton;
    @NonNull public final MaterialButton continueButton;

    // Progress indicator
    @NonNull public final CircularProgressIndicator progressIndicator;

    /**
     * Arguments are positional and ordered differently from the fields: root, cancel, continue,
     * toolbar, container, group, scroll view and progress indicator, then the card, PayPal,
     * invoice, direct debit and cash options.
     */
    public PaymentMethodsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton cancelButton, @NonNull MaterialButton continueButton, @NonNull ButtonTextBindingBase includedToolbar, @NonNull ConstraintLayout paymentContainer, @NonNull RadioGroupConstraintLayout paymentGroup, @NonNull ScrollView scrollView, @NonNull CircularProgressIndicator progressIndicator, @NonNull PaymentOptionRadioButton cardOption, @NonNull PaymentOptionRadioButton payPalOption, @NonNull PaymentOptionRadioButton invoiceOption, @NonNull PaymentOptionRadioButton directDebitOption, @NonNull PaymentOptionRadioButton cashOption) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.continueButton = continueButton;
        this.includedToolbar = includedToolbar;
        this.paymentContainer = paymentContainer;
        this.paymentGroup = paymentGroup;
        this.scrollView = scrollView;
        this.progressIndicator = progressIndicator;
        this.cardOption = cardOption;
        this.payPalOption = payPalOption;
        this.invoiceOption = invoiceOption;
        this.directDebitOption = directDebitOption;
        this.cashOption = cashOption;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout the constructor received as its first argument.
        return rootView;
    }
}
