/*
 * Declares the views of a radio-button list item together with its DeliveryAddressItemViewModel.
 * The views are four text views (title, subtitle, detail and caption), a shaped icon, the item's
 * ConstraintLayout and the radio button. The constructor only stores the views it receives, and
 * concrete subclasses implement setData() to bind the model.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.checkout.DeliveryAddressItemViewModel;

public abstract class RadioItemBinding2 extends ViewDataBinding {

    @NonNull
    public final MaterialTextView captionView;

    @NonNull
    public final MaterialTextView detailView;

    @NonNull
    public final MaterialRadioButton radioButton;

    @NonNull
    public final MaterialTextView subtitleView;

    @NonNull
    public final MaterialTextView titleView;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final ShapeableImageView iconView;

    /**
     * Public and not assigned anywhere in this class.
     */
    public DeliveryAddressItemViewModel data;

    public RadioItemBinding2(DataBindingComponent component, View root, MaterialTextView title,
        ShapeableImageView icon, ConstraintLayout layout, MaterialRadioButton button,
        MaterialTextView subtitle, MaterialTextView detail, MaterialTextView caption) {
        // The 1 tells ViewDataBinding to reserve one observable field slot.
        super(component, root, 1);
        this.titleView = title;
        this.iconView = icon;
        this.itemLayout = layout;
        this.radioButton = button;
        this.subtitleView = subtitle;
        this.detailView = detail;
        this.captionView = caption;
    }

    public abstract void setData(DeliveryAddressItemViewModel data);
}
