package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a binding around one FrameLayout; it always passes 0 as the third argument to ViewDataBinding.
 */
public abstract class FrameLayoutBindingBase
		extends ViewDataBinding
{
    @NonNull
    public final FrameLayout container;

	public FrameLayoutBindingBase(DataBindingComponent locker, View view, FrameLayout container)
	{
		super(locker, view, 0);
		this.container = container;
	}
}
