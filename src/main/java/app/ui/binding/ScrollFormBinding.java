/*
 * View binding for a scrolling form with a loading indicator, message and nickname inputs, and a
 * submit button. Besides holding the views, it offers setInputsEnabled to switch both inputs' edit
 * texts on or off together.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

public final class ScrollFormBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final CircularProgressIndicator loadingProgressBar;

    @NonNull
    public final TextInputLayout messageInput;

    @NonNull
    public final TextInputLayout nicknameInput;

    @NonNull
    public final MaterialButton submitButton;

    public ScrollFormBinding(
            @NonNull NestedScrollView rootView,
            @NonNull CircularProgressIndicator loadingProgressBar,
            @NonNull TextInputLayout messageInput,
            @NonNull TextInputLayout nicknameInput,
            @NonNull MaterialButton submitButton) {
        this.rootView = rootView;
        this.loadingProgressBar = loadingProgressBar;
        this.messageInput = messageInput;
        this.nicknameInput = nicknameInput;
        this.submitButton = submitButton;
    }

    /** Enables or disables the text fields of both inputs (called by SendLiveMessageDialogFragment). */
    public final void setInputsEnabled(boolean enabled) {
        // getEditText returns null when a TextInputLayout holds no EditText, so each input is
        // checked first. If neither has one, the method does nothing.
        if (messageInput.getEditText() != null) messageInput.getEditText().setEnabled(enabled);
        if (nicknameInput.getEditText() != null) nicknameInput.getEditText().setEnabled(enabled);
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the NestedScrollView, which is the outermost view of this form.
        return rootView;
    }
}
