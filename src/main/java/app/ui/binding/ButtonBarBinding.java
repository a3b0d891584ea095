/*
 * Concrete binding for a bar with an action button, a divider and a status text. The constructor
 * maps four views with mapBindings, gives the button and divider to ButtonRowBinding, keeps the
 * status text, clears the views' tags and marks all bindings dirty. executeBindings swaps the
 * dirty bits out under the lock. Because it has no variables to read, it then clears the button's
 * click listener and text and makes the status text visible, each only when its matching bits are
 * set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class ButtonBarBinding
extends ButtonRowBinding {
    /**
     * Maps one layout id to slot 3 of the array that mapBindings fills, which the constructor
     * reads as the divider.
     */
    public static final SparseIntArray VIEW_IDS;
    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll narrows the flags to 8.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final TextView statusText;

    static {
        SparseIntArray sparseIntArray;
        VIEW_IDS = sparseIntArray = new SparseIntArray();
        sparseIntArray.put(2131362219, 3);
    }

    @Override
    public final void executeBindings() {
        long l;
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Masks 9, 10 and 12 each include 8, so a pass after invalidateAll runs all three updates;
        // with flags 8, the results 8&9, 8&10 and 8&12 are all nonzero.
        long l1 = l & 9L;
        if (l1 != 0L && l1 != 0L) {
            l |= 16L;
        }
        long l2 = 10L;
        l2 &= l;
        long l3 = l & 12L;
        if (l3 != 0L) {
            this.actionButton.setOnClickListener(null);
        }
        if (l2 != 0L) {
            TextViewBindingAdapter.setText(this.actionButton, null);
        }
        if ((l & 9L) != 0L) {
            this.statusText.setVisibility(0);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    public ButtonBarBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    // The views are mapped before the superclass constructor receives them.
    private ButtonBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objectArray) {
        super(bindingComponent, root, (MaterialButton)objectArray[1], (View)objectArray[3]);
        this.actionButton.setTag(null);
        ((ConstraintLayout)objectArray[0]).setTag(null);
        this.statusText = (TextView)objectArray[2];
        this.statusText.setTag(null);
        this.E(root);
        this.invalidateAll();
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
