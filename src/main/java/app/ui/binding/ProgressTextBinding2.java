/*
 * View binding for a ConstraintLayout that holds a circular progress indicator and a text view. It
 * only stores the references it is given, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ProgressTextBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final MaterialTextView textView;

    /**
     * All three references are required and are kept unchanged for the binding's lifetime.
     */
    public ProgressTextBinding2(@NonNull ConstraintLayout rootView,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull MaterialTextView textView) {
        this.rootView = rootView;
        this.progressIndicator = progressIndicator;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
