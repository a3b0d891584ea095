/*
 * Abstract data binding for a layout that includes four breadcrumb bindings, which it keeps as
 * four final item fields for subclasses to drive.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BreadcrumbBaseBinding extends ViewDataBinding {
    public static final int INDEX_OFFSET;

    @NonNull
    public final BreadcrumbBinding firstItem;

    @NonNull
    public final BreadcrumbBinding secondItem;

    @NonNull
    public final BreadcrumbBinding thirdItem;

    @NonNull
    public final BreadcrumbBinding fourthItem;

    static {
        INDEX_OFFSET = 0;
    }

    public BreadcrumbBaseBinding(DataBindingComponent bindingComponent, View root,
            BreadcrumbBinding firstItem, BreadcrumbBinding secondItem, BreadcrumbBinding thirdItem, BreadcrumbBinding fourthItem) {
        // The count 4 reserves four local observable slots, one for each included item;
        // BreadcrumbListBinding maps local ids 0 to 3 to these items in its onFieldChange.
        super(bindingComponent, root, 4);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
    }
}
