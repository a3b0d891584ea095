/*
 * View-binding holder for a picker dialog: a constraint-layout root, confirm and close buttons, a
 * divider, a NumberPicker and a title. All are assigned once in the constructor, and getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class PickerDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final View divider;

    @NonNull
    public final NumberPicker picker;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * Arguments are stored unchanged in the order given. Because divider is typed as a plain View,
     * any view type fits that slot.
     */
    public PickerDialogBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton confirmButton,
                        @NonNull ImageButton closeButton, @NonNull View divider, @NonNull NumberPicker picker,
                        @NonNull MaterialTextView titleText) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
        this.divider = divider;
        this.picker = picker;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
