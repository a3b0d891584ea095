/*
 * Holds a dialog layout's views under a ConstraintLayout root: three MaterialButtons, a circular
 * progress indicator and three text views, each required non-null and fixed at construction. It
 * only stores references; getRoot returns the root passed in, and this class sets no text or
 * visibility itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ProgressDialogBinding
		implements ViewBinding {

    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final MaterialTextView messageText;
	@NonNull
	public final MaterialTextView subtitleText;
	@NonNull
	public final MaterialTextView titleText;
    @NonNull
    public final ConstraintLayout rootView;

	/**
	 * The three buttons arrive as primary, secondary, then action, and the texts as title,
	 * subtitle, message; swapping two arguments of the same type still compiles but wires the
	 * wrong view to a field.
	 */
	public ProgressDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton, @NonNull MaterialButton actionButton, @NonNull CircularProgressIndicator progressIndicator, @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView messageText)
	{
		super();
		this.rootView = rootView;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.actionButton = actionButton;
		this.progressIndicator = progressIndicator;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.messageText = messageText;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}
}
