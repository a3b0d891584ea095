/*
 * Binds a status dialog layout: the static bind method looks up each required child of the given
 * view by resource ID, fails fast with a NullPointerException naming the first ID it cannot find,
 * casts each found view to its widget type and hands them all to the constructor. The resulting
 * object only stores references, and getRoot returns the view passed to bind, cast to
 * ConstraintLayout.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ImageProgressBinding
		implements ViewBinding {

    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final ImageView leftImage;
	@NonNull
	public final ImageView rightImage;
	@NonNull
	public final MaterialTextView messageText;
	@NonNull
	public final MaterialTextView subtitleText;
	@NonNull
	public final MaterialTextView titleText;
    @NonNull
    public final ConstraintLayout rootView;

	/**
	 * Parameters follow the lookup order in bind (button, two images, progress, three texts)
	 * rather than field order; bind passes the close icon as leftImage and the status image as
	 * rightImage.
	 */
	public ImageProgressBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton, @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull CircularProgressIndicator progressIndicator, @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView messageText)
	{
		super();
		this.rootView = rootView;
		this.actionButton = actionButton;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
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

	@NonNull
	public static ImageProgressBinding bind(@NonNull View view)
	{
		// id keeps the ID of the latest lookup, so each error message names exactly the view that
		// was missing; localView is reused for every lookup result.
		int id;
		View localView;

		// Checks run one after another in a fixed order, so when several views are missing only
		// the first in this order is reported; for example, a layout lacking both the button and
		// the title fails on the button.
		if ((localView = ViewBindings.findChildViewById(view, id = R.id.status_action_button)) == null)
			throw new NullPointerException(
			"Missing required view with ID: "
					.concat(view.getResources().getResourceName(id)));

		// The cast throws ClassCastException if the view with this ID is not a MaterialButton; the
		// same holds for each cast below.
		MaterialButton actionButton = (MaterialButton) localView;

		// The two guidelines only have to be present.
		if ((localView = ViewBindings.findChildViewById(view, id = R.id.guideline_dialog_start)) == null)
			throw new NullPointerException(
			"Missing required view with ID: "
					.concat(view.getResources().getResourceName(id)));

		if ((localView = ViewBindings.findChildViewById(view, id = R.id.guideline_dialog_end)) == null)
			throw new NullPointerException(
			"Missing required view with ID: "
					.concat(view.getResources().getResourceName(id)));

		if ((localView = ViewBindings.findChildViewById(view, id = R.id.waiting_close_icon)) == null)
			throw new NullPointerException(
			"Missing required view with ID: "
					.concat(view.getResources().getResourceName(id)));

		// The close icon view found just above becomes leftImage.
		ImageView leftView = (ImageView) localView;
		if ((localView = ViewBindings.findChildViewById(view, id = R.id.status_image)) == null)
			throw new NullPointerException(
			"Missing required view with ID: "
					.concat(view.getResources().getResourceName(id)));

		ImageView rightView = (ImageView) localView;
		if ((localView = ViewBindings.findChildViewById(view, id = R.id.status_progress)) == null)
			throw new NullPointerException(
			"Missing required view with ID: "
					.concat(view.getResources().getResourceName(id)));

		CircularProgressIndicator progressIndicator = (CircularProgressIndicator) localView;
		if ((localView = ViewBindings.findChildViewById(view, id = R.id.status_title_text)) == null)
			throw new NullPointerException(
			"Missing required view with ID: "
					.concat(view.getResources().getResourceName(id)));

		MaterialTextView titleText = (MaterialTextView) localView;
		if ((localView = ViewBindings.findChildViewById(view, id = R.id.status_subtitle_text)) == null)
			throw new NullPointerException(
			"Missing required view with ID: "
					.concat(view.getResources().getResourceName(id)));

		MaterialTextView subtitleText = (MaterialTextView) localView;
		if ((localView = ViewBindings.findChildViewById(view, id = R.id.status_message_text)) == null)
			throw new NullPointerException(
			"Missing required view with ID: "
					.concat(view.getResources().getResourceName(id)));

		MaterialTextView messageText = (MaterialTextView) localView;
		// The view itself is cast to ConstraintLayout, so bind works only on a root of that type.
		return new ImageProgressBinding((ConstraintLayout) view, actionButton, leftView, rightView, progressIndicator, titleText, subtitleText, messageText);

	}
}
