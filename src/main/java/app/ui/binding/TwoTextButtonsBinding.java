/*
 * Holds two MaterialButtons and two MaterialTextViews under a ConstraintLayout root, each set once
 * and required non-null, and getRoot returns that root. It only keeps references and sets neither
 * click handling nor text itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class TwoTextButtonsBinding
		implements ViewBinding {

    @NonNull
    public final MaterialButton leftButton;
    @NonNull
    public final MaterialButton rightButton;
    @NonNull
    public final MaterialTextView subtitleText;
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final ConstraintLayout rootView;

	/**
	 * Buttons come before texts, left before right and title before subtitle; swapping a pair of
	 * the same type causes no compile error.
	 */
	public TwoTextButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton leftButton, @NonNull MaterialButton rightButton, @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText)
	{
		super();
		this.rootView = rootView;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}
}
