/*
 * Data binding for a single MaterialButton whose layout binds no expressions, so its only state is
 * a dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

public final class ButtonBinding2 extends ButtonBinding {
    /**
     * Nonzero means a rebind is pending; it is read and written only while holding this instance's
     * lock.
     */
    public long dirtyFlags;
    public ButtonBinding2(DataBindingComponent component, @NonNull View root, @NonNull MaterialButton button) {
        super(component, root, button);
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
        // Once the scheduled executeBindings runs it resets the flag to 0, so hasPendingBindings
        // reports true and then false again.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
