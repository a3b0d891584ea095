/*
 * Holds a root ConstraintLayout and one MaterialButton inside it, both handed in ready-made
 * through the constructor; getRoot returns that layout as the ViewBinding root, so callers attach
 * or show it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ActionButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton button;

    public ActionButtonBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton button) {
        this.root = root;
        this.button = button;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
