/*
 * Binds one delivery-address row: a LottieAnimationView used as the radio button plus four text
 * views. inflate builds the row and returns an anonymous subclass whose setViewModel writes the
 * texts at once through bindTexts. It does not flag dirty bits for a later pass: that subclass's
 * executeBindings does nothing and hasPendingBindings is always false.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import app.checkout.DeliveryAddressItemViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class RadioOptionBinding extends ViewDataBinding {
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView radioButton;
    @NonNull
    public final MaterialTextView subtitleText;
    @NonNull
    public final MaterialTextView detailText;
    @NonNull
    public final MaterialTextView captionText;
    /**
     * Protected so the inflate subclass can assign it; read back through getViewModel.
     */
    protected DeliveryAddressItemViewModel viewModel;

    public DeliveryAddressItemViewModel getViewModel() { return viewModel; }

    public RadioOptionBinding(DataBindingComponent component, View root,
                                 MaterialTextView titleText,
                                 com.airbnb.lottie.LottieAnimationView radioButton,
                                 MaterialTextView subtitleText,
                                 MaterialTextView detailText,
                                 MaterialTextView captionText) {
        super(component, root, 1);
        this.titleText = titleText;
        this.radioButton = radioButton;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.captionText = captionText;
    }

    /** Inflates checkout_address_option; the fragment binds the row's texts through its view model. */
    @NonNull
    public static RadioOptionBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the line below decides attachment. Passing true for
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(de.galronia.app.R.layout.checkout_address_option, parent, false);
        if (attachToParent) parent.addView(root);
        // Views are looked up by id after inflation, so a missing id leaves that field null.
        return new RadioOptionBinding(null, root, root.findViewById(de.galronia.app.R.id.address_option_title), root.findViewById(de.galronia.app.R.id.address_option_radio),
                root.findViewById(de.galronia.app.R.id.address_option_subtitle), root.findViewById(de.galronia.app.R.id.address_option_detail),
                root.findViewById(de.galronia.app.R.id.address_option_caption)) {
            // Stores the model and writes the texts in the same call, so the row is current as
            // soon as this returns.
            @Override public void setViewModel(DeliveryAddressItemViewModel vm) { viewModel = vm; bindTexts(this, vm); }
            @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
            @Override public boolean setVariable(int variableId, Object value) { return false; }
            @Override protected void executeBindings() { }
            @Override public void invalidateAll() { }
            @Override public boolean hasPendingBindings() { return false; }
        };
    }

    /** The row shows the recipient and the address. */
    static void bindTexts(RadioOptionBinding binding, DeliveryAddressItemViewModel vm) {
        // A null view model clears both texts to empty strings rather than keeping a previous
        // row's text. detailText and captionText are not written here.
        binding.titleText.setText(vm == null ? "" : vm.getRecipient());
        binding.subtitleText.setText(vm == null ? "" : vm.getFormattedAddress());
    }

    public abstract void setViewModel(DeliveryAddressItemViewModel viewModel);
}
