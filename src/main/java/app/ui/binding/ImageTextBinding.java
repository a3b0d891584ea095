/*
 * Pairs a ConstraintLayout root with an ImageView and a MaterialTextView, stored once in the
 * constructor so callers reach them as fields; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ImageTextBinding
		implements ViewBinding {

    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final MaterialTextView nameText;
    @NonNull
    public final ConstraintLayout rootView;

	/**
	 * All three references must be non-null and cannot be replaced later, since the fields are
	 * final.
	 */
	public ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarView, @NonNull MaterialTextView nameText)
	{
		super();
		this.rootView = rootView;
		this.avatarView = avatarView;
		this.nameText = nameText;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}
}
