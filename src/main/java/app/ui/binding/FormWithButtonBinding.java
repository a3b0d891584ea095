/*
 * View binding for a form screen. Its ConstraintLayout root holds a button, a text input inside a
 * TextInputLayout, an image, a Group, a circular progress indicator, and two included layouts
 * exposed as their own bindings for a header and a loading snippet. The constructor only stores
 * the given references and getRoot returns the root, so the caller must find every view before
 * constructing it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormWithButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextInputEditText input;

    /**
     * A ConstraintLayout Group applies visibility changes to all of its referenced views together.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ImageView imageView;

    /**
     * TextInputLayout is the Material wrapper that shows the hint and error for the input field
     * inside it.
     */
    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    /**
     * The included layouts' views are reached through header and includeLoading rather than as
     * fields of this class.
     */
    @NonNull
    public final ThumbnailTitleBinding header;

    @NonNull
    public final ImageProgressBinding includeLoading;

    public FormWithButtonBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
            @NonNull TextInputEditText input, @NonNull Group group, @NonNull ImageView imageView,
            @NonNull TextInputLayout inputLayout,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull ThumbnailTitleBinding header, @NonNull ImageProgressBinding includeLoading) {
        this.rootView = rootView;
        this.button = button;
        this.input = input;
        this.group = group;
        this.imageView = imageView;
        this.inputLayout = inputLayout;
        this.progressIndicator = progressIndicator;
        this.header = header;
        this.includeLoading = includeLoading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
