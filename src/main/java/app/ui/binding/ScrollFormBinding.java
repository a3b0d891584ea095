package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for a scrolling form with two text inputs, a submit button and a progress
 * indicator.
 */
public final class ScrollFormBinding implements ViewBinding {
    /**
     * The root is a NestedScrollView rather than a ConstraintLayout, so getRoot returns the scroll
     * view.
     */
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final TextInputLayout firstInput;

    @NonNull
    public final TextInputLayout secondInput;

    @NonNull
    public final MaterialButton submitButton;

    public ScrollFormBinding(
            @NonNull NestedScrollView rootView,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull TextInputLayout firstInput,
            @NonNull TextInputLayout secondInput,
            @NonNull MaterialButton submitButton) {
        this.rootView = rootView;
        this.progressIndicator = progressIndicator;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
