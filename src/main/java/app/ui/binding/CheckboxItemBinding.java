/*
 * Groups a root ConstraintLayout with a MaterialCheckBox and a MaterialTextView label, all passed
 * in by the caller. getRoot exposes the layout so the whole row can be attached to a parent or a
 * list.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class CheckboxItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialCheckBox checkBox;

    @NonNull
    public final MaterialTextView label;

    public CheckboxItemBinding(@NonNull ConstraintLayout root, @NonNull MaterialCheckBox checkBox,
            @NonNull MaterialTextView label) {
        this.root = root;
        this.checkBox = checkBox;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
