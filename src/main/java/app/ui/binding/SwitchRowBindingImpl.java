package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding with no variables, tracking one view resource id at binding index 1, so its whole dirty
 * state fits in a single flag.
 */
public final class SwitchRowBindingImpl
        extends AbstractBinding

{
    /**
     * Filled once when the class loads; maps a view resource id to its binding index.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        sViewsWithIds.put(2131363303, 1);
    }

    /**
     * Only 0 or 1 is ever written; every read and write holds this object's lock.
     */
    public long mDirtyFlags;

    public SwitchRowBindingImpl(Object viewBinder, View view, int argCount)
    {
        super(viewBinder, view, argCount);
    }

    // Clears the dirty flag.
    @Override
    public final void executeBindings()
    {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    // Reports whether the dirty flag is set.
    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    // Marks the binding dirty.
    @Override
    public final void invalidateAll()
    {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind() is called only after the lock is released.
        requestRebind();
    }

    // Field changes are ignored.
    @Override
    public final boolean onFieldChange(int i, Object value, int fieldId)
    {
        return false;
    }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
