/*
 * Concrete data binding over BaseBinding2 that binds no data: executeBindings only clears the
 * flags, invalidateAll sets one bit and asks for a rebind, and onFieldChange and setVariable
 * decline every id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

public final class TitleBinding
extends BaseBinding2 {
    /**
     * Gives one layout id slot 1 for view mapping.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray;
        VIEW_IDS = sparseIntArray = new SparseIntArray();
        sparseIntArray.put(2131362103, 1);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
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
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Passes the component, root and local field count straight to BaseBinding2 without calling
     * invalidateAll, so dirtyFlags starts at 0.
     */
    public TitleBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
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
