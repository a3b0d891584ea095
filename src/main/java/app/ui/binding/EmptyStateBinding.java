/*
 * View binding for an empty-state layout that holds the root ConstraintLayout together with an
 * action button, an icon and a message text; getRoot returns that root. The constructor only
 * stores the references it is given.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class EmptyStateBinding implements ViewBinding {
    /**
     * Returned by getRoot, so callers attach the whole layout through this view.
     */
    @NonNull public final ConstraintLayout rootView;

    // Views
    @NonNull public final MaterialButton actionButton;
    @NonNull public final ShapeableImageView iconImage;
    @NonNull public final MaterialTextView messageText;
    
    public EmptyStateBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton, @NonNull ShapeableImageView iconImage, @NonNull MaterialTextView messageText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
