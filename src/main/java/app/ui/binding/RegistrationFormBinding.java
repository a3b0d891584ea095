/*
 * Data binding for an address form with a regular address, a pack station address and a country
 * field; its concrete behaviour lives in the anonymous subclass that inflate creates. That
 * subclass bypasses the usual binding cycle. Its setViewModel fills each text field from
 * ShippingViewModel's two address view models, writes edits back through TextWatchers added by
 * bindText, shows one of two field groups according to the address type, and enables each save
 * button from its form. The property callbacks stay registered only while the root is attached to
 * a window, and a later setViewModel unhooks the previous set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.checkout.ShippingViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import androidx.databinding.Observable;
import app.checkout.PackStationAddressViewModel;
import app.checkout.RegularAddressViewModel;
import de.galronia.app.R;
import de.galronia.app.model.AddressType;
import java.util.function.Consumer;

public abstract class RegistrationFormBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final TextInputEditText inputField1;

    @NonNull
    public final TextInputEditText inputField10;

    @NonNull
    public final TextInputEditText inputField11;

    @NonNull
    public final TextInputEditText inputField12;

    @NonNull
    public final TextInputEditText inputField13;

    @NonNull
    public final TextInputEditText inputField2;

    @NonNull
    public final TextInputEditText inputField3;

    @NonNull
    public final TextInputEditText inputField4;

    @NonNull
    public final TextInputEditText inputField5;

    @NonNull
    public final TextInputEditText inputField6;

    @NonNull
    public final TextInputEditText inputField7;

    @NonNull
    public final TextInputEditText inputField8;

    @NonNull
    public final TextInputEditText inputField9;

    @NonNull
    public final Group fieldGroup1;

    @NonNull
    public final Group fieldGroup2;

    @NonNull
    public final Group fieldGroup3;

    @NonNull
    public final TextInputLayout inputLayout1;

    @NonNull
    public final TextInputLayout inputLayout10;

    @NonNull
    public final TextInputLayout inputLayout11;

    @NonNull
    public final TextInputLayout inputLayout12;

    @NonNull
    public final TextInputLayout inputLayout13;

    @NonNull
    public final TextInputLayout inputLayout2;

    @NonNull
    public final TextInputLayout inputLayout3;

    @NonNull
    public final TextInputLayout inputLayout4;

    @NonNull
    public final TextInputLayout inputLayout5;

    @NonNull
    public final TextInputLayout inputLayout6;

    @NonNull
    public final TextInputLayout inputLayout7;

    @NonNull
    public final TextInputLayout inputLayout8;

    @NonNull
    public final TextInputLayout inputLayout9;

    @NonNull
    public final ToolbarBinding includedLayout;

    @NonNull
    public final CircularProgressIndicator progressIndicator1;

    @NonNull
    public final CircularProgressIndicator progressIndicator2;

    @NonNull
    public final MaterialRadioButton radioButton1;

    @NonNull
    public final MaterialRadioButton radioButton2;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final MaterialTextView titleText;

    public ShippingViewModel viewModel;

    public RegistrationFormBinding(DataBindingComponent bindingComponent, View root, MaterialButton primaryButton,
            MaterialButton secondaryButton, ComposeView composeView, TextInputEditText inputField1,
            TextInputEditText inputField10, TextInputEditText inputField11, TextInputEditText inputField12,
            TextInputEditText inputField13, TextInputEditText inputField2, TextInputEditText inputField3,
            TextInputEditText inputField4, TextInputEditText inputField5, TextInputEditText inputField6,
            TextInputEditText inputField7, TextInputEditText inputField8, TextInputEditText inputField9,
            Group fieldGroup1, Group fieldGroup2, Group fieldGroup3, TextInputLayout inputLayout1,
            TextInputLayout inputLayout10, TextInputLayout inputLayout11, TextInputLayout inputLayout12,
            TextInputLayout inputLayout13, TextInputLayout inputLayout2, TextInputLayout inputLayout3,
            TextInputLayout inputLayout4, TextInputLayout inputLayout5, TextInputLayout inputLayout6,
            TextInputLayout inputLayout7, TextInputLayout inputLayout8, TextInputLayout inputLayout9,
            ToolbarBinding includedLayout, CircularProgressIndicator progressIndicator1,
            CircularProgressIndicator progressIndicator2, MaterialRadioButton radioButton1,
            MaterialRadioButton radioButton2, RadioGroup radioGroup, MaterialTextView titleText,
            TextView subtitleText, TextView footerText) {
        // Six local observable slots are reserved, but the inflate subclass registers none and
        // returns false from onFieldChange, so updates come only from its own callbacks.
        super(bindingComponent, root, 6);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.composeView = composeView;
        this.inputField1 = inputField1;
        this.inputField10 = inputField10;
        this.inputField11 = inputField11;
        this.inputField12 = inputField12;
        this.inputField13 = inputField13;
        this.inputField2 = inputField2;
        this.inputField3 = inputField3;
        this.inputField4 = inputField4;
        this.inputField5 = inputField5;
        this.inputField6 = inputField6;
        this.inputField7 = inputField7;
        this.inputField8 = inputField8;
        this.inputField9 = inputField9;
        this.fieldGroup1 = fieldGroup1;
        this.fieldGroup2 = fieldGroup2;
        this.fieldGroup3 = fieldGroup3;
        this.inputLayout1 = inputLayout1;
        this.inputLayout10 = inputLayout10;
        this.inputLayout11 = inputLayout11;
        this.inputLayout12 = inputLayout12;
        this.inputLayout13 = inputLayout13;
        this.inputLayout2 = inputLayout2;
        this.inputLayout3 = inputLayout3;
        this.inputLayout4 = inputLayout4;
        this.inputLayout5 = inputLayout5;
        this.inputLayout6 = inputLayout6;
        this.inputLayout7 = inputLayout7;
        this.inputLayout8 = inputLayout8;
        this.inputLayout9 = inputLayout9;
        this.includedLayout = includedLayout;
        this.progressIndicator1 = progressIndicator1;
        this.progressIndicator2 = progressIndicator2;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioGroup = radioGroup;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    /**
     * Callers bind a ShippingViewModel here after inflating. Its two address view models must
     * exist, because the inflate subclass dereferences them at once.
     */
    public abstract void setViewModel(ShippingViewModel viewModel);

    /**
     * Inflates registration_form (used by AddressEditFragment; the app's data-binding mapper is
     * out). Fields 1-6 are the regular address (first and last name, street, house number, post code,
     * city), 7-12 the pack station address (first and last name, post code, city, post number, pack
     * station), 13 the country; each edit is written into the view model's address form, the
     * chosen address type shows its form, and each form's buttonEnabled enables its save button.
     */
    @NonNull
    public static RegistrationFormBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that parent only supplies the layout params. When
        // attachToParent is true the view is added afterwards, and parent must not be null in that
        // case.
        View root = inflater.inflate(R.layout.registration_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Views reach the constructor by position. The field and layout ids run 1, then 10 to 13,
        // then 2 to 9 to match the parameter order, so the fourth argument, address_form_input_1,
        // becomes inputField1 and the fifth, address_form_input_10, becomes inputField10.
        // address_form_salutation becomes radioGroup, and the title, subtitle and footer ids
        // follow the constructor's titleText, subtitleText, footerText order. A reordered id binds
        // the wrong view without any error.
        return new RegistrationFormBinding(null, root, root.findViewById(R.id.primary_button), root.findViewById(R.id.secondary_button),
                root.findViewById(R.id.address_form_compose), root.findViewById(R.id.address_form_input_1), root.findViewById(R.id.address_form_input_10),
                root.findViewById(R.id.address_form_input_11), root.findViewById(R.id.address_form_input_12), root.findViewById(R.id.address_form_input_13),
                root.findViewById(R.id.address_form_input_2), root.findViewById(R.id.address_form_input_3), root.findViewById(R.id.address_form_input_4),
                root.findViewById(R.id.address_form_input_5), root.findViewById(R.id.address_form_input_6), root.findViewById(R.id.address_form_input_7),
                root.findViewById(R.id.address_form_input_8), root.findViewById(R.id.address_form_input_9), root.findViewById(R.id.address_form_group_regular),
                root.findViewById(R.id.address_form_group_packstation), root.findViewById(R.id.address_form_group_name),
                root.findViewById(R.id.address_form_layout_1), root.findViewById(R.id.address_form_layout_10), root.findViewById(R.id.address_form_layout_11),
                root.findViewById(R.id.address_form_layout_12), root.findViewById(R.id.address_form_layout_13), root.findViewById(R.id.address_form_layout_2),
                root.findViewById(R.id.address_form_layout_3), root.findViewById(R.id.address_form_layout_4), root.findViewById(R.id.address_form_layout_5),
                root.findViewById(R.id.address_form_layout_6), root.findViewById(R.id.address_form_layout_7), root.findViewById(R.id.address_form_layout_8),
                root.findViewById(R.id.address_form_layout_9), ToolbarBinding.bind(root.findViewById(R.id.address_form_toolbar)),
                root.findViewById(R.id.address_form_progress_regular), root.findViewById(R.id.address_form_progress_packstation),
                root.findViewById(R.id.radioButton1), root.findViewById(R.id.radioButton2), root.findViewById(R.id.address_form_salutation),
                root.findViewById(R.id.address_form_title), root.findViewById(R.id.subtitle_text), root.findViewById(R.id.footer_text)) {
            // The attach listener from the latest setViewModel call, or null before the first
            // call. It holds that call's callbacks so a later call can remove them.
            private View.OnAttachStateChangeListener vmCallbacks;
            @Override public void setViewModel(ShippingViewModel vm) {
                // a repeated call first takes the previous call's callbacks off the view models
                if (vmCallbacks != null) {
                    // Calling the detach handler directly takes the old callbacks off the old view
                    // models even while the root is still attached. The listener is then dropped
                    // so a later attach cannot add them again.
                    vmCallbacks.onViewDetachedFromWindow(getRoot());
                    getRoot().removeOnAttachStateChangeListener(vmCallbacks);
                }
                viewModel = vm;
                // postViewModel backs fields 1 to 6 and packViewModel backs fields 7 to 12; vm and
                // both of these are dereferenced without a check.
                RegularAddressViewModel post = vm.postViewModel;
                PackStationAddressViewModel pack = vm.packViewModel;
                bindText(inputField1, post.getFirstname(), post::setFirstname);
                bindText(inputField2, post.getLastname(), post::setLastname);
                bindText(inputField3, post.getStreet(), post::setStreet);
                bindText(inputField4, post.getHouseNumber(), post::setHouseNumber);
                bindText(inputField5, post.getZip(), post::setZip);
                bindText(inputField6, post.getCity(), post::setCity);
                bindText(inputField7, pack.getFirstName(), pack::setFirstName);
                bindText(inputField8, pack.getLastName(), pack::setLastName);
                bindText(inputField9, pack.getZip(), pack::setZip);
                bindText(inputField10, pack.getCity(), pack::setCity);
                bindText(inputField11, pack.getPostNumber(), pack::setPostNumber);
                bindText(inputField12, pack.getPackStation(), pack::setPackStation);
                // The country field is filled once from the delivery address and gets no watcher,
                // so edits to it are not written back.
                inputField13.setText(post.getDeliveryAddress().getCountry());
                Observable.OnPropertyChangedCallback showForm = new Observable.OnPropertyChangedCallback() {
                    @Override public void onPropertyChanged(Observable sender, int propertyId) {
                        // Any address type other than PACKSTATION, including null, counts as
                        // regular: the subtitle is selected, the first group is visible and the
                        // second is gone. PACKSTATION flips all four.
                        boolean regular = vm.getAddressType().get() != AddressType.PACKSTATION;
                        subtitleText.setSelected(regular);
                        footerText.setSelected(!regular);
                        fieldGroup1.setVisibility(regular ? View.VISIBLE : View.GONE);
                        fieldGroup2.setVisibility(regular ? View.GONE : View.VISIBLE);
                    }
                };
                // Registered on the address type field only, so changes to other parts of vm do
                // not reach showForm.
                vm.getAddressType().addOnPropertyChangedCallback(showForm);
                // Applied once straight away so the form matches the current type before any
                // change arrives. The sender and property id are ignored, hence null and 0.
                showForm.onPropertyChanged(null, 0);
                // each form's save button is enabled while its fields are valid (buttonEnabled)
                Observable.OnPropertyChangedCallback enableSave = new Observable.OnPropertyChangedCallback() {
                    @Override public void onPropertyChanged(Observable sender, int propertyId) {
                        primaryButton.setEnabled(post.getButtonEnabled());
                        secondaryButton.setEnabled(pack.getButtonEnabled());
                    }
                };
                // One callback serves both view models, so a change on either one rereads both
                // flags. For example, post enabled and pack not enables primaryButton and disables
                // secondaryButton.
                post.addOnPropertyChangedCallback(enableSave);
                pack.addOnPropertyChangedCallback(enableSave);
                enableSave.onPropertyChanged(null, 0);
                vmCallbacks = new View.OnAttachStateChangeListener() {
                    // On attach the callbacks are added again and both handlers run, so changes
                    // made while the root was detached show up. On detach they are removed, so the
                    // view models stop updating these views.
                    @Override public void onViewAttachedToWindow(View v) {
                        vm.getAddressType().addOnPropertyChangedCallback(showForm);
                        post.addOnPropertyChangedCallback(enableSave);
                        pack.addOnPropertyChangedCallback(enableSave);
                        showForm.onPropertyChanged(null, 0);
                        enableSave.onPropertyChanged(null, 0);
                    }
                    @Override public void onViewDetachedFromWindow(View v) {
                        vm.getAddressType().removeOnPropertyChangedCallback(showForm);
                        post.removeOnPropertyChangedCallback(enableSave);
                        pack.removeOnPropertyChangedCallback(enableSave);
                    }
                };
                // The registrations above take effect at once, whether or not the root is
                // attached; this listener ties them to the root's window attachment from here on.
                getRoot().addOnAttachStateChangeListener(vmCallbacks);
            }
            // These hooks are empty, so executePendingBindings and invalidateAll do nothing and
            // hasPendingBindings always returns false. Every view update comes from the callbacks
            // and watchers set up in setViewModel.
            @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
            // setVariable returns false for every id, so generic variable setting has no effect
            // and setViewModel is the entry point.
            @Override public boolean setVariable(int variableId, Object value) { return false; }
            @Override protected void executeBindings() { }
            @Override public void invalidateAll() { }
            @Override public boolean hasPendingBindings() { return false; }
        };
    }

    /**
     * Sets the text before adding the watcher, so the initial fill does not call setter.
     * Afterwards each edit passes the field's whole text as a String; for example, typing x after
     * "Ma" calls setter with "Max". A null value leaves the field empty.
     */
    private static void bindText(EditText field, String value, Consumer<String> setter) {
        field.setText(value);
        field.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // afterTextChanged also fires for later programmatic setText calls on the field, so
            // those reach setter as well.
            @Override public void afterTextChanged(Editable s) { setter.accept(s.toString()); }
        });
    }
}
