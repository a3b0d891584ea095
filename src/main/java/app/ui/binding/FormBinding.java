/*
 * View binding for a form layout with a text input, an action button, a progress indicator, a
 * cover image and three text views, plus two included sub-layouts bound through
 * ThumbnailTitleBinding and ImageProgressBinding. inflate builds the view tree, looks up each
 * child by id and passes them in constructor order. The constructor only stores them, and getRoot
 * returns the outer ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class FormBinding
implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageProgressBinding footer;
    @NonNull
    public final ThumbnailTitleBinding header;
    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final Group inputGroup;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final MaterialTextView captionText;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View overlay;
    @NonNull
    public final MaterialTextView subtitleText;
    @NonNull
    public final MaterialTextView titleText;

    /**
     * The two plain View arguments are positional: the first becomes divider and the second
     * overlay. Likewise the three text views map to title, subtitle and caption in that order.
     */
    public FormBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MaterialButton materialButton, @NonNull View view2, @NonNull View view3, @NonNull TextInputEditText textInputEditText, @NonNull Group group, @NonNull ImageView imageView, @NonNull TextInputLayout textInputLayout, @NonNull CircularProgressIndicator circularProgressIndicator, @NonNull ThumbnailTitleBinding thumbnailTitleBinding, @NonNull ImageProgressBinding imageProgressBinding, @NonNull MaterialTextView materialTextView, @NonNull MaterialTextView materialTextView2, @NonNull MaterialTextView materialTextView3) {
        this.rootView = constraintLayout;
        this.actionButton = materialButton;
        this.divider = view2;
        this.overlay = view3;
        this.inputField = textInputEditText;
        this.inputGroup = group;
        this.coverImage = imageView;
        this.inputLayout = textInputLayout;
        this.progressIndicator = circularProgressIndicator;
        this.header = thumbnailTitleBinding;
        this.footer = imageProgressBinding;
        this.titleText = materialTextView;
        this.subtitleText = materialTextView2;
        this.captionText = materialTextView3;
    }

    /**
     * Returns the same ConstraintLayout that inflate received from the inflater.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Used by RegisterForRenreZoDialogFragment, as a view binding's inflate: the
     * stock reminder form's layout; its footer is the included operation status snippet.
     */
    @NonNull
    public static FormBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout parameters;
        // attaching, when requested, is done by hand afterwards and then needs a non-null parent.
        View root = inflater.inflate(de.galronia.app.R.layout.dialog_register_for_renrezo, parent, false);
        if (attachToParent) {
            // Adds the fully inflated root as the last child of the parent.
            parent.addView(root);
        }
        // Each id must exist in the inflated layout, since findViewById returns null for an
        // unknown id while the fields are declared non-null. The cast also requires the layout's
        // root element to be a ConstraintLayout. The header and footer views are wrapped by their
        // own bind methods before being stored.
        return new FormBinding((ConstraintLayout) root,
                root.findViewById(de.galronia.app.R.id.action_button),
                root.findViewById(de.galronia.app.R.id.divider),
                root.findViewById(de.galronia.app.R.id.overlay),
                root.findViewById(de.galronia.app.R.id.input_field),
                root.findViewById(de.galronia.app.R.id.input_group),
                root.findViewById(de.galronia.app.R.id.cover_image),
                root.findViewById(de.galronia.app.R.id.input_layout),
                root.findViewById(de.galronia.app.R.id.progress_indicator),
                ThumbnailTitleBinding.bind(root.findViewById(de.galronia.app.R.id.header)),
                ImageProgressBinding.bind(root.findViewById(de.galronia.app.R.id.footer)),
                root.findViewById(de.galronia.app.R.id.title_text),
                root.findViewById(de.galronia.app.R.id.subtitle_text),
                root.findViewById(de.galronia.app.R.id.caption_text));
    }
}
