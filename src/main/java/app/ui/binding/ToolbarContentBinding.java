/*
 * Data binding for a toolbar with a title text. Its layout binds no expressions, so it tracks only
 * a single dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

public final class ToolbarContentBinding extends ToolbarTitleBinding {
    public long dirtyFlags;

    /**
     * Maps one view resource id to binding index 1; the static block below fills it.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public ToolbarContentBinding(DataBindingComponent component, @NonNull View root, @NonNull Toolbar toolbar, @NonNull TextView titleText) {
        super(component, root, toolbar, titleText);
    }

    static {
        VIEW_IDS.put(2131363303, 1);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // After the flag is set, the scheduled executeBindings resets it to 0, which is all a
        // rebind does here.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever triggers a rebind.
        return false;
    }


    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
