/*
 * Wraps a ConstraintLayout root with one MaterialTextView, both non-null and fixed at
 * construction; getRoot returns the root for attaching the layout, while the text is reached
 * through captionText.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class TextOnlyBinding
		implements ViewBinding {

    @NonNull
    public final MaterialTextView captionText;
    @NonNull
    public final ConstraintLayout rootView;

	public TextOnlyBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView captionText)
	{
		super();
		this.rootView = rootView;
		this.captionText = captionText;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}

}
