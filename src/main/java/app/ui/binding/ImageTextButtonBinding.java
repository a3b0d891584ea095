/*
 * Holds a root ConstraintLayout together with its action button, image and title text, each
 * assigned once through the constructor and never changed; getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ImageTextButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final MaterialTextView title;

    public ImageTextButtonBinding(@NonNull ConstraintLayout root,
                                  @NonNull MaterialButton actionButton, @NonNull ShapeableImageView image,
                                  @NonNull MaterialTextView title) {
        this.root = root;
        this.actionButton = actionButton;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
