/*
 * Holds a ViewPager2 and a nested TabsBinding under a ConstraintLayout root, all set once and
 * non-null; getRoot returns that root, and the tab views are reached through tabsBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

public final class PagerBinding
		implements ViewBinding {

    @NonNull
    public final TabsBinding tabsBinding;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final ConstraintLayout rootView;

	/**
	 * viewPager comes before tabsBinding here, the opposite of the field order.
	 */
	public PagerBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager, @NonNull TabsBinding tabsBinding)
	{
		super();
		this.rootView = rootView;
		this.viewPager = viewPager;
		this.tabsBinding = tabsBinding;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}
}
