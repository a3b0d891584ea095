/*
 * View-binding holder for a constraint layout with two text input layouts and an error text view.
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class TextInputPairBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextInputLayout firstInput;

    @NonNull
    public final MaterialTextView errorText;

    @NonNull
    public final TextInputLayout secondInput;

    /**
     * The constructor takes both inputs before errorText, unlike the field declaration order, so
     * calls must follow this signature.
     */
    public TextInputPairBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextInputLayout firstInput,
            @NonNull TextInputLayout secondInput,
            @NonNull MaterialTextView errorText) {
        this.root = root;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
