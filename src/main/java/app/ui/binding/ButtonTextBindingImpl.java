package app.ui.binding;

import de.galronia.app.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

/**
 * Concrete button-and-title binding with no variables; its id table maps two view ids to binding
 * indexes 1 and 2.
 */
public final class ButtonTextBindingImpl
		extends ButtonTextBindingBase
{
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static
	{
		// Indexes start at 1 and go up by one per tracked id.
		sViewsWithIds.put(R.id.text_title_empty_view, 1);
        sViewsWithIds.put(2131362103, 2);
	}
    
	/**
	 * Only 0 or 1 is ever written, and every access holds this object's lock.
	 */
	public long mDirtyFlags;

	public ButtonTextBindingImpl(DataBindingComponent binding, View view, MaterialButton actionButton, TextView titleView)
	{
		super(binding, view, actionButton, titleView);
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
		// requestRebind() runs outside the synchronized block.
		requestRebind();
	}

	// Field changes are ignored.
	@Override
	public final boolean onFieldChange(int i, Object value, int fieldId)
	{
		// Returns false for any field id and value, so no field change is ever reported.
		boolean image = false;
		return image;
	}


    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
