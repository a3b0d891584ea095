/*
 * Data binding around a single label that has no view model. On a pass, bit 0x4 from invalidateAll
 * falls in both masks, so the label's background and text are both reset to null; onFieldChange
 * ignores every change.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class StatusLabelBinding extends LabelBaseBinding {
    public long dirtyFlags;

    public StatusLabelBinding(DataBindingComponent bindingComponent, View root, TextView label) {
        super(bindingComponent, root, label);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        // The flags are read and cleared together under the lock, so bits set during the pass wait
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Mask 0x5 gates the text and mask 0x6 the background; with only 0x4 set, as after
        // invalidateAll, both match.
        long textFlags = 0x5L & dirtyFlags;
        if ((dirtyFlags & 0x6L) != 0) {
            this.label.setBackground(null);
        }
        if (textFlags != 0) {
            TextViewBindingAdapter.setText(this.label, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
