/*
 * Binding for a single MaterialCheckBox with no variables or observed fields. invalidateAll sets
 * the only dirty bit and requests a rebind, and executeBindings just clears that bit without
 * touching the checkbox. hasPendingBindings is therefore true only between an invalidateAll and
 * the next executeBindings.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckBoxItemBinding extends CheckBoxBinding  {

    public long mDirtyFlags;

    public CheckBoxItemBinding(DataBindingComponent bindingComponent, View root, MaterialCheckBox checkbox) {
        super(bindingComponent, root, checkbox);
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no values to write, so clearing the flags under the lock is the whole
            // update.
            mDirtyFlags = 0;
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        super.requestRebind();
    }


    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
