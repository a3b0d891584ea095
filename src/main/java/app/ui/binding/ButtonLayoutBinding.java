/*
 * View-binding holder that pairs a constraint-layout root with one action button, both fixed at
 * construction. getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton actionButton;

    public ButtonLayoutBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton actionButton) {
        this.root = root;
        this.actionButton = actionButton;
    }

    /**
     * Meets the ViewBinding contract by returning the same root that was passed to the
     * constructor.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
