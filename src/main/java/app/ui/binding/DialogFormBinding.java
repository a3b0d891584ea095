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
 * Holds the views of one dialog layout. Every field is final and set only by the constructor, so
 * the views never change after construction.
 */
public final class DialogFormBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnPrimary;
    @NonNull
    public final MaterialButton btnSecondary;
    @NonNull
    public final View dialogOverlay;
    @NonNull
    public final Group groupPassword;
    @NonNull
    public final Group groupEmail;
    @NonNull
    public final TextInputLayout labelEmail;
    @NonNull
    public final TextInputLayout labelPassword;
    @NonNull
    public final CircularProgressIndicator progressBar;
    @NonNull
    public final MaterialTextView tvTitle;
    @NonNull
    public final MaterialTextView tvMessage;
    @NonNull
    public final MaterialTextView tvNote;
    @NonNull
    public final MaterialTextView tvCaption;

    public DialogFormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnPrimary,
            @NonNull MaterialButton btnSecondary, @NonNull View dialogOverlay,
            @NonNull Group groupPassword, @NonNull Group groupEmail,
            @NonNull TextInputLayout labelEmail, @NonNull TextInputLayout labelPassword,
            @NonNull CircularProgressIndicator progressBar,
            @NonNull MaterialTextView tvTitle, @NonNull MaterialTextView tvMessage,
            @NonNull MaterialTextView tvNote, @NonNull MaterialTextView tvCaption) {
        this.rootView = rootView;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.dialogOverlay = dialogOverlay;
        this.groupPassword = groupPassword;
        this.groupEmail = groupEmail;
        this.labelEmail = labelEmail;
        this.labelPassword = labelPassword;
        this.progressBar = progressBar;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.tvNote = tvNote;
        this.tvCaption = tvCaption;
    }

    /**
     * Returns the ConstraintLayout passed as rootView, the same instance on every call.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
