/*
 * Bundles a MaterialButton, a circular progress indicator and one status text under a
 * ConstraintLayout root, each stored once in the constructor; getRoot returns that root. The class
 * holds references only and changes no view state.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ProgressTextBinding
		implements ViewBinding {

    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final MaterialTextView statusText;
    @NonNull
    public final ConstraintLayout rootView;

	/**
	 * The root comes first, then the button, the indicator and the text in the same order as the
	 * fields, and all four must be non-null.
	 */
	public ProgressTextBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton, @NonNull CircularProgressIndicator progressIndicator, @NonNull MaterialTextView statusText)
	{
		super();
		this.rootView = rootView;
		this.actionButton = actionButton;
		this.progressIndicator = progressIndicator;
		this.statusText = statusText;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}

}
