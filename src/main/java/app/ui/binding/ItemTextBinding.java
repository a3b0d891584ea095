package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import rootbinding.RootBinding;

/**
 * Holds a ConstraintLayout root and one MaterialTextView. getRoot returns the root, not the text
 * view.
 */
public final class ItemTextBinding implements RootBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView textView;

    public ItemTextBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull MaterialTextView materialTextView) {
        this.rootView = constraintLayout;
        this.textView = materialTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
