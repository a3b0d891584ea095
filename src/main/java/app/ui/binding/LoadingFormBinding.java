/*
 * View binding for a two-field form: a ConstraintLayout root holding a button, email and password
 * inputs each in its own TextInputLayout, an image, a Group, a circular progress indicator and an
 * included loading binding. Every reference is final and non-null, and is assigned once in the
 * constructor. getRoot returns the root as passed in.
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

public final class LoadingFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    /**
     * emailInput sits inside emailLayout and passwordInput inside passwordLayout; hints and errors
     * for a field are shown by its TextInputLayout.
     */
    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputEditText passwordInput;

    /**
     * Toggling this Group's visibility changes every view it references at once.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    /**
     * The included snippet's views are reached through this nested binding, not as fields here.
     */
    @NonNull
    public final ImageProgressBinding includeLoading;

    public LoadingFormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
            @NonNull TextInputEditText emailInput, @NonNull TextInputEditText passwordInput,
            @NonNull Group group, @NonNull ImageView imageView, @NonNull TextInputLayout emailLayout,
            @NonNull TextInputLayout passwordLayout,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull ImageProgressBinding includeLoading) {
        this.rootView = rootView;
        this.button = button;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.group = group;
        this.imageView = imageView;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.progressIndicator = progressIndicator;
        this.includeLoading = includeLoading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
