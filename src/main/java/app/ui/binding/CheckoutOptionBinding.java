/*
 * Declares the views of the checkout price summary layout and the view-model field that a subclass
 * fills and reads. The constructor only stores the views it is given and passes the observed-field
 * count up to ViewDataBinding. setViewModel is left abstract so the subclass can record the change
 * and schedule a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.checkout.PriceSummaryViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * The views are final and fixed at construction; only viewModel can change afterwards.
 */
public abstract class CheckoutOptionBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    /**
     * Two-way bound in the subclass: its checked state is pushed from viewModel.agbChecked, and
     * user clicks are copied back into it.
     */
    public final MaterialCheckBox optionCheckBox;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView priceText;
    public final TextView discountText;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView captionText;
    /**
     * Written by setViewModel in the subclass. A null value is allowed and makes every bound view
     * fall back to null text, hidden or default states.
     */
    public PriceSummaryViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots the subclass watches. Views are stored as
     * passed, with no null checks despite the annotations.
     */
    public CheckoutOptionBinding(DataBindingComponent component, View root, int localFieldCount,
                                    MaterialButton actionButton, MaterialCheckBox optionCheckBox,
                                    View divider, TextView titleText, TextView subtitleText,
                                    TextView detailText, TextView valueText, TextView priceText,
                                    TextView discountText, TextView totalText, TextView noteText,
                                    TextView footerText, TextView captionText) {
        super(component, root, localFieldCount);
        this.actionButton = actionButton;
        this.optionCheckBox = optionCheckBox;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.valueText = valueText;
        this.priceText = priceText;
        this.discountText = discountText;
        this.totalText = totalText;
        this.noteText = noteText;
        this.footerText = footerText;
        this.captionText = captionText;
    }

    public abstract void setViewModel(PriceSummaryViewModel viewModel);
}
