/*
 * Holds a dialog form's views as a ViewBinding, stored once by the constructor and exposed as
 * public final fields. getRoot returns the root ConstraintLayout for the host to attach. Unlike
 * the ViewDataBinding classes beside it, it has no dirty flags, view model or rebind step; callers
 * change the views directly.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of the login form (layout fragment_login). The field names are those its callers
 * (LoginFragment, LoginEditorActionListener) use.
 * Holds the views of one dialog layout. Every field is final and set only by the constructor, so
 * the views never change after construction.
 */
public final class DialogFormBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Returned by getRoot; the other views live inside it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final View dialogOverlay;
    /**
     * A ConstraintLayout Group sets visibility for all its referenced views at once. These two
     * groups let callers switch between two arrangements of the form with one call each.
     */
    @NonNull
    public final Group groupWithPrefilledIdentifier;
    @NonNull
    public final Group groupWithoutPrefilledIdentifier;
    /**
     * TextInputLayout wraps the actual input field, so entered text is reached through its
     * getEditText().
     */
    @NonNull
    public final TextInputLayout inputUser;
    @NonNull
    public final TextInputLayout inputPassword;
    @NonNull
    public final CircularProgressIndicator progressLogin;
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final MaterialTextView changeIdentifierText;
    @NonNull
    public final MaterialTextView footerText;
    @NonNull
    public final MaterialTextView captionText;

    public DialogFormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton primaryButton,
            @NonNull MaterialButton secondaryButton, @NonNull View dialogOverlay,
            @NonNull Group groupWithPrefilledIdentifier, @NonNull Group groupWithoutPrefilledIdentifier,
            @NonNull TextInputLayout inputUser, @NonNull TextInputLayout inputPassword,
            @NonNull CircularProgressIndicator progressLogin,
            @NonNull MaterialTextView titleText, @NonNull MaterialTextView changeIdentifierText,
            @NonNull MaterialTextView footerText, @NonNull MaterialTextView captionText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.dialogOverlay = dialogOverlay;
        this.groupWithPrefilledIdentifier = groupWithPrefilledIdentifier;
        this.groupWithoutPrefilledIdentifier = groupWithoutPrefilledIdentifier;
        this.inputUser = inputUser;
        this.inputPassword = inputPassword;
        this.progressLogin = progressLogin;
        this.titleText = titleText;
        this.changeIdentifierText = changeIdentifierText;
        this.footerText = footerText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Always the same instance passed to the constructor.
        return rootView;
    }

}
