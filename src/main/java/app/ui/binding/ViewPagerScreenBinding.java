package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.galronia.app.widget.NonSwipeableViewPager;

/**
 * Screen binding that nests two child bindings beside a NonSwipeableViewPager under one
 * ConstraintLayout root.
 */
public final class ViewPagerScreenBinding
		implements ViewBinding {

    @NonNull
    public final BreadcrumbBaseBinding headerBinding;
    @NonNull
    public final ToolbarBinding contentBinding;
    @NonNull
    public final NonSwipeableViewPager pager;
    @NonNull
    public final ConstraintLayout rootView;

	/**
	 * The child bindings are stored as passed and never rebound here.
	 */
	public ViewPagerScreenBinding(@NonNull ConstraintLayout rootView, @NonNull BreadcrumbBaseBinding headerBinding, @NonNull ToolbarBinding contentBinding, @NonNull NonSwipeableViewPager pager)
	{
		super();
		this.rootView = rootView;
		this.headerBinding = headerBinding;
		this.contentBinding = contentBinding;
		this.pager = pager;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}

}
