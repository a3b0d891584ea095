/*
 * View binding for a ConstraintLayout that holds a single MaterialTextView. It is created either
 * through the constructor or by inflating the layout item_text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import de.galronia.app.R;
import rootbinding.RootBinding;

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

    /** Inflates layout item_text (the on-air product slider: its text above the loading list). */
    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot set to false lets the inflater build layout params for
        // parent without adding the view; the view is added below only when asked.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.item_text, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return new ItemTextBinding(root, root.findViewById(R.id.text_view));
    }
}
