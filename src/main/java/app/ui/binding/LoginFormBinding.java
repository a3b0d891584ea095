/*
 * Holds the views of a form screen inside a ConstraintLayout root: a submit button, an image, an
 * email input layout, an inner form container, a loading indicator, an error text and a nested
 * ToolbarBinding for an included toolbar. Every reference is final and required non-null, set once
 * by the constructor, and getRoot returns the outer root, not formContainer.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class LoginFormBinding
		implements ViewBinding {

    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final MaterialTextView errorText;
    @NonNull
    public final CircularProgressIndicator loadingIndicator;
    @NonNull
    public final ShapeableImageView photoView;
    @NonNull
    public final TextInputLayout emailLayout;
    /**
     * A ConstraintLayout held apart from rootView; getRoot never returns it.
     */
    @NonNull
    public final ConstraintLayout formContainer;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ToolbarBinding toolbarBinding;

	/**
	 * Parameter order differs from field order (the toolbar binding comes sixth and the error text
	 * last), so callers must match positions exactly.
	 */
	public LoginFormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton submitButton, @NonNull ShapeableImageView photoView, @NonNull TextInputLayout emailLayout, @NonNull ConstraintLayout formContainer, @NonNull ToolbarBinding toolbarBinding, @NonNull CircularProgressIndicator loadingIndicator, @NonNull MaterialTextView errorText)
	{
		super();
		this.rootView = rootView;
		this.submitButton = submitButton;
		this.photoView = photoView;
		this.emailLayout = emailLayout;
		this.formContainer = formContainer;
		this.toolbarBinding = toolbarBinding;
		this.loadingIndicator = loadingIndicator;
		this.errorText = errorText;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}
}
