/*
 * Footer data binding on SimpleTextBinding, driven by a dirty-flag long. invalidateAll sets bit 2
 * and schedules a rebind. executeBindings takes and clears the flags, then writes null text into
 * messageText when bit 1 or bit 2 is set. It watches no observables, so onFieldChange and
 * setVariable decline every call.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import de.galronia.app.R;

public final class FooterBinding extends SimpleTextBinding {
    /**
     * Maps four layout view ids to small indices and is filled once when the class loads.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.foot_top_divider, 2);
        VIEW_IDS.put(R.id.footer_tag, 3);
        VIEW_IDS.put(R.id.items_bought, 4);
        VIEW_IDS.put(R.id.foot_bottom_divider, 5);
    }

    public long dirtyFlags;

    public FooterBinding(DataBindingComponent parentBinding, View root, View divider, TextView messageText) {
        super(parentBinding, root, divider, messageText);
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.messageText, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough here because the mask 3 tested in executeBindings
            // includes bit 2.
            this.dirtyFlags = 2L;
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
