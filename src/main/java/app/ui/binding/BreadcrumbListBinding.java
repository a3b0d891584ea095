/*
 * Data binding for a layout that includes the same breadcrumb layout four times; it only
 * coordinates those four child bindings. It keeps its own dirty bits, one for each child plus one
 * for a full invalidate, and hands every actual view update to the children: executeBindings runs
 * each child's pending bindings, hasPendingBindings asks each child, and invalidateAll invalidates
 * each child.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public final class BreadcrumbListBinding extends BreadcrumbBaseBinding {
    /**
     * IncludedLayouts is sized 5, and entry 0, the layout root, includes snippet_breadcrumb at
     * binding indexes 1 to 4, all with the same layout id.
     */
    public static final IncludedLayouts INCLUDES = new IncludedLayouts(5);

    static {
        INCLUDES.layouts[0] =
            new String[] {"snippet_breadcrumb", "snippet_breadcrumb", "snippet_breadcrumb", "snippet_breadcrumb"};
        INCLUDES.indexes[0] = new int[] {1, 2, 3, 4};
        INCLUDES.layoutIds[0] = new int[] {2131558639, 2131558639, 2131558639, 2131558639};
    }

    public long dirtyFlags;

    public BreadcrumbListBinding(DataBindingComponent bindingComponent, View root, BreadcrumbBinding firstItem, BreadcrumbBinding secondItem, BreadcrumbBinding thirdItem, BreadcrumbBinding fourthItem) {
        super(bindingComponent, root, firstItem, secondItem, thirdItem, fourthItem);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // This binding's own bits are cleared without being read; each child then runs its own
            // pending bindings, and that is where the views change.
            dirtyFlags = 0L;
        }

        this.firstItem.executePendingBindings();
        this.secondItem.executePendingBindings();
        this.thirdItem.executePendingBindings();
        this.fourthItem.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Returns true as soon as this binding or any child has pending work, checking the
        // children in order from first to fourth.
        if (this.firstItem.hasPendingBindings()) {
            return true;
        }
        if (this.secondItem.hasPendingBindings()) {
            return true;
        }
        if (this.thirdItem.hasPendingBindings()) {
            return true;
        }
        if (this.fourthItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 are the four children. A child's field id 0 sets bit 0x1, 0x2,
        // 0x4 or 0x8, and any other id or slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstItem((BreadcrumbBinding) object, fieldId);
            case 1 :
                return onChangeSecondItem((BreadcrumbBinding) object, fieldId);
            case 2 :
                return onChangeThirdItem((BreadcrumbBinding) object, fieldId);
            case 3 :
                return onChangeFourthItem((BreadcrumbBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFirstItem(BreadcrumbBinding firstItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondItem(BreadcrumbBinding secondItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThirdItem(BreadcrumbBinding thirdItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFourthItem(BreadcrumbBinding fourthItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets 0x10 and invalidates each child, so the rebind reaches every child's views
                // and not only this binding.
                dirtyFlags = 0x10L;
        }
        this.firstItem.invalidateAll();
        this.secondItem.invalidateAll();
        this.thirdItem.invalidateAll();
        this.fourthItem.invalidateAll();
        requestRebind();
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
