/*
 * Holds a RecyclerView, a MaterialTextView and a circular loading indicator under a
 * ConstraintLayout root, all required non-null and set once; getRoot returns the root. The class
 * itself toggles none of these views, so whichever holds it decides which one is shown.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class RecyclerListBinding
		implements ViewBinding {

    @NonNull
    public final MaterialTextView emptyText;
    @NonNull
    public final CircularProgressIndicator loadingIndicator;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final ConstraintLayout rootView;

	/**
	 * The list view is passed before the text and the indicator, unlike the field order.
	 */
	public RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listView, @NonNull MaterialTextView emptyText, @NonNull CircularProgressIndicator loadingIndicator)
	{
		super();
		this.rootView = rootView;
		this.listView = listView;
		this.emptyText = emptyText;
		this.loadingIndicator = loadingIndicator;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}

}
