package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.observable.f_2;
import app.observable.m_2;

/**
 * Base for a binding around one FrameLayout; it always passes 0 as the third argument to m_2.
 */
public abstract class FrameLayoutBindingBase
		extends m_2
{
    @NonNull
    public final FrameLayout container;

	public FrameLayoutBindingBase(f_2 locker, View view, FrameLayout container)
	{
		super(locker, view, 0);
		this.container = container;
	}
}
