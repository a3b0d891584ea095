package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding with no variables that tracks one view resource id at binding index 1;
 * SingleIdBindingImpl tracks the same id.
 */
public final class TitleRowBindingImpl
		extends AbstractSimpleBinding
{
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static
	{
		sViewsWithIds.put(2131363459, 1);
	}
    
	/**
	 * 0 means clean and 1 means dirty; it is guarded by this object's lock.
	 */
	public long mDirtyFlags;

	public TitleRowBindingImpl(Object viewBinder, View view, int numBindings)
	{
		super(viewBinder, view, numBindings);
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
		// Called after the lock is released.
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
