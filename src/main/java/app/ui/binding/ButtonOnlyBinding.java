/*
 * Holds a ConstraintLayout root and one MaterialButton, so callers reach the button through a
 * field instead of a view lookup; getRoot hands back the root that was given to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonOnlyBinding
		implements ViewBinding {

    @NonNull
    public final MaterialButton closeButton;
    @NonNull
    public final ConstraintLayout rootView;

	public ButtonOnlyBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton closeButton)
	{
		super();
		this.rootView = rootView;
		this.closeButton = closeButton;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}
}
