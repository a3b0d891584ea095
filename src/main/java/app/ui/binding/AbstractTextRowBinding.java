/*
 * Base binding for a row that shows an AddressField. It keeps references to a button, the row's
 * layout and three text views, plus the item being shown. Subclasses must implement setItem, which
 * stores the item and requests a rebind, as TextRowBinding does.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.checkout.AddressField;

public abstract class AbstractTextRowBinding extends ViewDataBinding  {

    @NonNull
    public final ImageButton button;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView typeView;
    /**
     * Read by the subclass's executeBindings; a null item leaves the texts empty.
     */
    public AddressField item;

    public AbstractTextRowBinding(DataBindingComponent bindingComponent, View root, ImageButton button, ConstraintLayout layout, TextView titleView, TextView subtitleView, TextView typeView) {
        // Zero observed local fields: the item is a plain object, so its values reach the views
        // only when setItem or a full invalidation triggers a rebind.
        super(bindingComponent, root, 0);
        this.button = button;
        this.layout = layout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.typeView = typeView;
    }    public abstract void setItem(@Nullable AddressField Item)    ;

}
