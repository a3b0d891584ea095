/*
 * View binding for a root ConstraintLayout that holds a thumbnail image and a title text. bind
 * finds both children by id and builds the binding, throwing at once if either one is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import de.galronia.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThumbnailTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView thumbnail;

    @NonNull
    public final MaterialTextView titleText;

    public ThumbnailTitleBinding(@NonNull ConstraintLayout root,
            @NonNull ShapeableImageView thumbnail, @NonNull MaterialTextView titleText) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ThumbnailTitleBinding bind(@NonNull View rootView) {
        // Looks up every child view and reports the first one that is missing
        int id;
        // id always holds the last id looked up, so breaking out of the block leaves the one that
        // was missing. For example, if titleText is absent, the thumbnail check has already passed
        // and id is R.id.titleText.
        missingId: {
            id = R.id.thumbnail;
            ShapeableImageView thumbnail = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.titleText;
            MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ThumbnailTitleBinding((ConstraintLayout) rootView, thumbnail, titleText);
        }
        // The message carries the resource name of the missing id, and the exception stops a null
        // from reaching the non-null fields. rootView must also be a ConstraintLayout, or the cast
        // fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
