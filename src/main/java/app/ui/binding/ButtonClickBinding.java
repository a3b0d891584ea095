/*
 * Binding for an action button with a divider and no layout variables. executeBindings takes a
 * copy of the dirty flags and clears them under the lock, then clears the button's click listener
 * and its text when the matching bits are set. invalidateAll sets only 0x4, and both masks 0x6 and
 * 0x5 include that bit, so a full rebind performs both resets.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

public final class ButtonClickBinding extends ActionBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.actionDivider, 2);
    }

    /**
     * Pending-change bits, read and written only inside synchronized(this) blocks in this class.
     */
    public long mDirtyFlags;

    public ButtonClickBinding(DataBindingComponent bindingComponent, View root, MaterialButton actionButton, View dividerView) {
        super(bindingComponent, root, actionButton, dividerView);
    }    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so a field change never marks anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Example: after invalidateAll the flags are 0x4; 0x4 & 0x6 is 0x4, so the listener is
        // cleared, and 0x4 & 0x5 is 0x4, so the text is cleared too.
        if ((dirtyFlags & 0x6L) != 0) {
            this.ActionButton.setOnClickListener(null);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.ActionButton, null);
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
                mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }


    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
