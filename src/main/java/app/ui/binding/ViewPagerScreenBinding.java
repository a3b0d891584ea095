/*
 * Inflates and wires a screen with a breadcrumb header, a toolbar and a NonSwipeableViewPager
 * under a ConstraintLayout root. inflate builds the layout, looks up the breadcrumb container and
 * its four step views to build the header binding, binds the toolbar through ToolbarBinding.bind
 * and passes everything to the constructor; getRoot then returns the inflated root.
 */
package app.ui.binding;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.galronia.app.widget.NonSwipeableViewPager;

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

	public ViewPagerScreenBinding(@NonNull ConstraintLayout rootView, @NonNull BreadcrumbBaseBinding headerBinding, @NonNull ToolbarBinding contentBinding, @NonNull NonSwipeableViewPager pager)
	{
		super();
		this.rootView = rootView;
		this.headerBinding = headerBinding;
		this.contentBinding = contentBinding;
		this.pager = pager;
	}

	/** Inflates view_pager_screen; the breadcrumb row's four steps get their item bindings. */
	@NonNull
	public static ViewPagerScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToRoot false still uses parent for layout params but returns the
		// inflated root itself, which the ConstraintLayout cast needs; attaching is done
		// separately below.
		ConstraintLayout root = (ConstraintLayout) inflater.inflate(de.galronia.app.R.layout.view_pager_screen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// Each step view gets its own BreadcrumbItemBinding, with null as the first argument, and
		// the four are passed in order from step one to step four.
		BreadcrumbListBinding header = new BreadcrumbListBinding(null, root.findViewById(de.galronia.app.R.id.view_pager_screen_breadcrumbs),
				new BreadcrumbItemBinding(null, root.findViewById(de.galronia.app.R.id.breadcrumb_step1)),
				new BreadcrumbItemBinding(null, root.findViewById(de.galronia.app.R.id.breadcrumb_step2)),
				new BreadcrumbItemBinding(null, root.findViewById(de.galronia.app.R.id.breadcrumb_step3)),
				new BreadcrumbItemBinding(null, root.findViewById(de.galronia.app.R.id.breadcrumb_step4)));
		// The breadcrumb binding fills headerBinding, and the bound toolbar fills contentBinding.
		return new ViewPagerScreenBinding(root, header, ToolbarBinding.bind(root.findViewById(de.galronia.app.R.id.view_pager_screen_toolbar)),
				root.findViewById(de.galronia.app.R.id.pager));
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}

}
