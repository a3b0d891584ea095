package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps one included ImageProgressBinding inside a ConstraintLayout. Its views are reached through
 * include.
 */
public final class ProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageProgressBinding include;

    public ProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageProgressBinding include) {
        this.rootView = rootView;
        this.include = include;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
