/*
 * Holds a screen's views under a ConstraintLayout root: an extended floating action button, a
 * plain divider View, a RecyclerView, two AppCompatEditText inputs and a nested ToolbarBinding.
 * Every reference is non-null and final; getRoot returns the root, and the toolbar views are
 * reached through toolbarBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class SearchListBinding
		implements ViewBinding {

	@NonNull
	public final ToolbarBinding toolbarBinding;
    @NonNull
    public final AppCompatEditText filterInput;
    @NonNull
    public final AppCompatEditText searchInput;
    @NonNull
    public final ExtendedFloatingActionButton addButton;
    @NonNull
    public final RecyclerView resultsList;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ConstraintLayout rootView;

	/**
	 * searchInput and filterInput share a type, so swapping the fifth and sixth arguments still
	 * compiles but wires each field to the other field's view.
	 */
	public SearchListBinding(@NonNull ConstraintLayout rootView, @NonNull ExtendedFloatingActionButton addButton, @NonNull View dividerView, @NonNull RecyclerView resultsList, @NonNull AppCompatEditText searchInput, @NonNull AppCompatEditText filterInput, @NonNull ToolbarBinding toolbarBinding)
	{
		super();
		this.rootView = rootView;
		this.addButton = addButton;
		this.dividerView = dividerView;
		this.resultsList = resultsList;
		this.searchInput = searchInput;
		this.filterInput = filterInput;
		this.toolbarBinding = toolbarBinding;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}
}
