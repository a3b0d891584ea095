/*
 * View binding for a two-text layout whose bind method looks up a required title and subtitle by
 * id and throws as soon as either is missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextPairBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;

    // Views
    @NonNull public final MaterialTextView titleText;
    @NonNull public final MaterialTextView subtitleText;
    
    public TextPairBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static TextPairBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so the error below names the view that was not
        // found.
        int id;

        id = 2131362549;
        final MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = 2131363408;
            final MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                // The root must be a ConstraintLayout; otherwise the cast throws
                // ClassCastException.
                return new TextPairBinding((ConstraintLayout) rootView, titleText, subtitleText);
            }
        }
        // Example: if the title is found but the subtitle is missing, id is left at the subtitle's
        // id, and the exception message ends with that resource's name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
