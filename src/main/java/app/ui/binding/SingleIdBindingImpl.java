package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Same shape as TitleRowBindingImpl, with the same tracked id at binding index 1.
 */
public final class SingleIdBindingImpl
		extends AbstractSimpleBinding
{

	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static
	{
		sViewsWithIds.put(2131363459, 1);
	}
    
	/**
	 * invalidateAll() sets it to 1 and executeBindings() sets it to 0, both under this object's lock.
	 */
	public long mDirtyFlags;

	public SingleIdBindingImpl(Object viewBinder, View view, int argCount)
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
		// Called once the lock is released.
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
