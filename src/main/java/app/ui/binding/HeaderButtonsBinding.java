/*
 * Header data binding on TwoButtonsBinding whose executeBindings only clears the dirty flags and
 * touches no view. A rebind after invalidateAll, which sets flag 1, therefore just empties the
 * pending state. It registers no observables and accepts no variables.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.DataBindingComponent;
import de.galronia.app.R;

public final class HeaderButtonsBinding extends TwoButtonsBinding{
    /**
     * Maps four layout view ids to indices and is filled once in the static block below.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.separator, 1);
        VIEW_IDS.put(R.id.step, 2);
        VIEW_IDS.put(R.id.description, 3);
        VIEW_IDS.put(R.id.bottom_divider, 4);
    }

    public long dirtyFlags;

    public HeaderButtonsBinding(DataBindingComponent parentBinding, View root,
            MaterialButton primaryButton, MaterialButton secondaryButton,
            MaterialTextView titleText, MaterialTextView subtitleText) {
        super(parentBinding, root, primaryButton, secondaryButton, titleText, subtitleText);
    }

    @Override
    public final void executeBindings() {
        // Nothing is written to views; zeroing the flags is what makes hasPendingBindings report
        // false afterwards.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports pending work while any dirty bit remains. The flags are read under the same lock
        // that executeBindings and invalidateAll use to write them.
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
