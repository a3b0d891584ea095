package app.ui.binding;

import de.galronia.app.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete FrameLayout binding with no variables, tracking three view ids at binding indexes 1, 2
 * and 3.
 */
public final class FrameLayoutBindingImpl
		extends FrameLayoutBindingBase
{
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static
	{
		sViewsWithIds.put(R.id.progress_orders, 1);
		sViewsWithIds.put(R.id.basket_item_image, 2);
		sViewsWithIds.put(2131362762, 3);
	}
    
	/**
	 * Holds 0 or 1 only, and is read and written under this object's lock.
	 */
	public long mDirtyFlags;

	public FrameLayoutBindingImpl(DataBindingComponent binding, View view, FrameLayout container)
	{
		super(binding, view, container);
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
		// requestRebind() is called after the lock is released.
		requestRebind();
	}

	// Field changes are ignored.
	@Override
	public final boolean onFieldChange(int i, Object value, int fieldId)
	{
		// Always false, whatever the arguments.
		boolean image = false;
		return image;
	}

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
