/*
 * View binding for a constraint layout with left and right image buttons and a caption. bind looks
 * each child up by id in a fixed order and returns a holder for all three. If a view is missing,
 * it throws and names the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import de.galronia.app.R;

public final class ImagePairBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ImageButton leftButton;

    @NonNull
    public final ImageButton rightButton;

    /**
     * The parameter order is root, left, right, caption, which differs from the field declaration
     * order, so callers must follow this signature.
     */
    public ImagePairBinding(@NonNull ConstraintLayout root, @NonNull ImageButton leftButton,
            @NonNull ImageButton rightButton, @NonNull TextView captionText) {
        this.root = root;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ImagePairBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break leaves the failing id for the message.
        // For example, if right_button is absent, the message reads "Missing required view with
        // ID: " plus its resource name, and caption_text is never looked up.
        missingId: {
            id = R.id.left_button;
            ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.right_button;
            ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.caption_text;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            return new ImagePairBinding((ConstraintLayout) rootView, leftButton, rightButton,
                    captionText);
        }

        // getResourceName resolves the failing id through the root view's resources to build the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
