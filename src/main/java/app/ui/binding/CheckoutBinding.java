/*
 * Abstract data binding for the checkout address screen. It holds the screen's buttons, layouts,
 * progress indicators and text views as final fields, plus a view model reference that subclasses
 * fill through setViewModel. A nested holder wraps the header's title and action button, which the
 * base constructor looks up by id under the root. The static inflate method builds the layout and
 * returns an anonymous subclass whose binding hooks do nothing, so the code that uses it sets the
 * views by hand rather than through expressions.
 */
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

public abstract class CheckoutBinding extends ViewDataBinding {
    // Data binding
    protected CheckoutAddressViewModel viewModel;

    /**
     * Returns whatever setViewModel last stored, or null before the first call.
     */
    public CheckoutAddressViewModel getViewModel() { return viewModel; }

    // Top-level skeleton
    @NonNull public final MaterialButton confirmButton;
    @NonNull public final ImageButton backButton;
    @NonNull public final MaterialButton payButton;

    // Content body
    @NonNull public final LinearLayout contentLayout;
    /**
     * Nested binding for the button bar; the inflate factory below passes null for it, so
     * instances built there hold null in this field.
     */
    @NonNull public final ButtonTextBindingBase buttonBar;

    @NonNull public final LinearLayout footerLayout;
    @NonNull public final CircularProgressIndicator spinner;
    @NonNull public final CircularProgressIndicator spinnerSecondary;
    @NonNull public final CircularProgressIndicator spinnerTertiary;
    @NonNull public final MaterialTextView titleText;
    @NonNull public final TextView priceText;

    // The page header: its title and action button (used by CheckoutAddressFragment)
    @NonNull public final CheckoutHeaderBinding header;

    public CheckoutBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull MaterialButton confirmButton, @NonNull ImageButton backButton, @NonNull MaterialButton payButton, @NonNull LinearLayout contentLayout, @NonNull ButtonTextBindingBase buttonBar, @NonNull LinearLayout footerLayout, @NonNull CircularProgressIndicator spinner, @NonNull CircularProgressIndicator spinnerSecondary, @NonNull CircularProgressIndicator spinnerTertiary, @NonNull MaterialTextView titleText, @NonNull TextView priceText) {
        // Seven is the local field count the base class uses to size its observable registrations,
        // so subclasses register fields under ids 0 to 6.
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
        // The header views are found by id under root rather than passed in, so every subclass
        // gets them; findViewById returns null if root lacks either id.
        this.header = new CheckoutHeaderBinding(root.findViewById(de.galronia.app.R.id.checkout_header_title), root.findViewById(de.galronia.app.R.id.checkout_header_action));
    }

    /** The header's views (used by CheckoutAddressFragment). */
    public static final class CheckoutHeaderBinding {
        @NonNull public final TextView titleView;
        @NonNull public final MaterialButton actionButton;

        CheckoutHeaderBinding(@NonNull TextView titleView, @NonNull MaterialButton actionButton) {
            this.titleView = titleView;
            this.actionButton = actionButton;
        }
    }

    /** Inflates checkout_addresses; the layout binds no expressions, the fragment sets the views itself. */
    @NonNull
    public static CheckoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the root to parent afterwards only when
        // asked, so parent must be non-null only in that case.
        View root = inflater.inflate(de.galronia.app.R.layout.checkout_addresses, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CheckoutBinding(null, root, root.findViewById(de.galronia.app.R.id.checkout_confirm_button), root.findViewById(de.galronia.app.R.id.checkout_back_button),
                root.findViewById(de.galronia.app.R.id.checkout_pay_button), root.findViewById(de.galronia.app.R.id.checkout_content), null,
                root.findViewById(de.galronia.app.R.id.checkout_footer), root.findViewById(de.galronia.app.R.id.checkout_spinner),
                root.findViewById(de.galronia.app.R.id.checkout_spinner_secondary), root.findViewById(de.galronia.app.R.id.checkout_spinner_tertiary),
                root.findViewById(de.galronia.app.R.id.checkout_title_text), root.findViewById(de.galronia.app.R.id.checkout_price_text)) {
            // setViewModel only stores the reference; it marks nothing dirty and requests no
            // rebind, so no view changes on its own.
            @Override public void setViewModel(CheckoutAddressViewModel vm) { viewModel = vm; }
            // The remaining hooks are no-ops: no field changes are tracked, setVariable rejects
            // every id and nothing is ever reported as pending.
            @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
            @Override public boolean setVariable(int variableId, Object value) { return false; }
            @Override protected void executeBindings() { }
            @Override public void invalidateAll() { }
            @Override public boolean hasPendingBindings() { return false; }
        };
    }

    /**
     * Each subclass decides whether storing the view model schedules a rebind;
     * CheckoutOverviewBinding sets its view model bit and requests one.
     */
    public abstract void setViewModel(CheckoutAddressViewModel vm);
}
