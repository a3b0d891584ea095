package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import app.checkout.DeliveryAddressItemViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for a radio-button row backed by a DeliveryAddressItemViewModel. Every view is final and
 * set once.
 */
public abstract class RadioOptionBinding extends ViewDataBinding {
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final com.google.android.material.radiobutton.MaterialRadioButton radioButton;
    @NonNull
    public final MaterialTextView subtitleText;
    @NonNull
    public final MaterialTextView detailText;
    @NonNull
    public final MaterialTextView captionText;
    public DeliveryAddressItemViewModel viewModel;

    public RadioOptionBinding(DataBindingComponent component, View root,
                                 MaterialTextView titleText,
                                 com.google.android.material.radiobutton.MaterialRadioButton radioButton,
                                 MaterialTextView subtitleText,
                                 MaterialTextView detailText,
                                 MaterialTextView captionText) {
        // Passes a fixed 1 where CheckoutOptionBinding takes the count as localFieldCount.
        super(component, root, 1);
        this.titleText = titleText;
        this.radioButton = radioButton;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.captionText = captionText;
    }

    /**
     * Implementations are expected to assign viewModel from the argument.
     */
    public abstract void setViewModel(DeliveryAddressItemViewModel viewModel);
}
