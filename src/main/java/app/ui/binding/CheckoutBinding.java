package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import de.galronia.app.viewmodel.lifecycle.CheckoutAddressViewModel;

/**
 * Base class for the checkout layout. The view references are fixed at construction, while
 * viewModel is the only mutable field.
 */
public abstract class CheckoutBinding extends ViewDataBinding {
    // Data binding
    public CheckoutAddressViewModel viewModel;

    // Top-level skeleton
    @NonNull public final MaterialButton confirmButton;
    @NonNull public final ImageButton backButton;
    @NonNull public final MaterialButton payButton;

    // Content body
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final ButtonTextBindingBase buttonBar;

    @NonNull public final LinearLayout footerLayout;
    @NonNull public final CircularProgressIndicator spinner;
    @NonNull public final CircularProgressIndicator spinnerSecondary;
    @NonNull public final CircularProgressIndicator spinnerTertiary;
    @NonNull public final MaterialTextView titleText;
    @NonNull public final TextView priceText;

    public CheckoutBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull MaterialButton confirmButton, @NonNull ImageButton backButton, @NonNull MaterialButton payButton, @NonNull LinearLayout contentLayout, @NonNull ButtonTextBindingBase buttonBar, @NonNull LinearLayout footerLayout, @NonNull CircularProgressIndicator spinner, @NonNull CircularProgressIndicator spinnerSecondary, @NonNull CircularProgressIndicator spinnerTertiary, @NonNull MaterialTextView titleText, @NonNull TextView priceText) {
        // The 7 is the count of observed local fields. The subclass's q handles ids 0 to 6, and
        // that count must match.
        super(bindingComponent, root, 7);
        this.confirmButton = confirmButton;
        this.backButton = backButton;
        this.payButton = payButton;
        this.contentLayout = contentLayout;
        this.buttonBar = buttonBar;
        this.footerLayout = footerLayout;
        this.spinner = spinner;
        this.spinnerSecondary = spinnerSecondary;
        this.spinnerTertiary = spinnerTertiary;
        this.titleText = titleText;
        this.priceText = priceText;
    }

    /**
     * Implementations assign viewModel, mark it dirty and request a rebind. Assigning the field
     * alone does not refresh the views.
     */
    public abstract void setViewModel(CheckoutAddressViewModel vm);
}
