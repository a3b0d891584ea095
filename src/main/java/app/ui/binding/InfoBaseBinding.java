/*
 * Abstract data-binding base that stores a fixed set of text views and dividers alongside a slot
 * for an OrderSummaryViewModel. A concrete subclass supplies setViewModel and the binding logic.
 * This class only keeps the views passed to its constructor and leaves viewModel for others to
 * fill.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.checkout.OrderSummaryViewModel;

public abstract class InfoBaseBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Public and mutable with no lock. It starts as null and is filled by a subclass's
     * setViewModel or by any caller writing it directly.
     */
    public OrderSummaryViewModel viewModel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final View topDivider;

    public final View bottomDivider;

    public final View leftDivider;

    public final View rightDivider;

    /**
     * Passes a fixed 1 as the third argument to androidx.databinding.ViewDataBinding rather than taking it from the caller.
     */
    public InfoBaseBinding(final androidx.databinding.DataBindingComponent dataBindingComponent,
            final View root, final TextView titleText, final TextView subtitleText,
            final TextView valueText, final TextView captionText,
            final TextView detailText, final TextView footerText,
            final TextView badgeText, final TextView hintText,
            final TextView noteText, final TextView errorText,
            final View topDivider, final View bottomDivider, final View leftDivider,
            final View rightDivider) {
        super(dataBindingComponent, root, 1);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.badgeText = badgeText;
        this.hintText = hintText;
        this.noteText = noteText;
        this.errorText = errorText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
    }

    /**
     * The subclass decides how it stores the model and whether setting it schedules a rebind.
     */
    public abstract void setViewModel(OrderSummaryViewModel viewModel);
}
