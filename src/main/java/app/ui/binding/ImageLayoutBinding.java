/*
 * View binding for a constraint layout with an image and a text view. The static bind looks both
 * up, wraps the root, and keeps only the root. If the text view is missing, it throws
 * NullPointerException naming that view's resource.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import de.galronia.app.R;

public final class ImageLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ImageLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup jump straight to the throw, with id still
        // holding the id that was last tried.
        missingId: {
            // The image view may be absent; only the text view is required.
            id = R.id.image_view;
            ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);

            id = R.id.text_view;
            MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
            return new ImageLayoutBinding((ConstraintLayout) rootView);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
