package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Same shape as SwitchRowBindingImpl, tracking the same resource id at binding index 1, with no
 * variables.
 */
public final class ToggleRowBindingImpl
        extends AbstractBinding

{

	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static
	{
		sViewsWithIds.put(2131363303, 1);
	}
    
	/**
	 * Holds 0 (clean) or 1 (dirty) only, and is accessed only under this object's lock.
	 */
	public long mDirtyFlags;

	public ToggleRowBindingImpl(Object viewBinder, View view, int argCount)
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
		// Runs after the synchronized block ends.
		requestRebind();
	}

	// Field changes are ignored.
	@Override
	public final boolean onFieldChange(int i, Object value, int fieldId)
	{
		boolean image = false;
		return image;
	}

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
