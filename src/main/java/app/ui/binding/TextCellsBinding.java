/*
 * View binding for a constraint layout with five text cells. bind finds label1 through label5 by
 * id in order and returns a holder for all five. If one is missing, it throws NullPointerException
 * naming the first missing label.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import de.galronia.app.R;

public final class TextCellsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialTextView label1;

    @NonNull
    public final MaterialTextView label2;

    @NonNull
    public final MaterialTextView label3;

    @NonNull
    public final MaterialTextView label4;

    @NonNull
    public final MaterialTextView label5;

    /**
     * Labels are stored exactly as passed, and the fields are final, so the holder never changes
     * after construction.
     */
    public TextCellsBinding(@NonNull ConstraintLayout root, @NonNull MaterialTextView label1,
            @NonNull MaterialTextView label2, @NonNull MaterialTextView label3, @NonNull MaterialTextView label4,
            @NonNull MaterialTextView label5) {
        this.root = root;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static TextCellsBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it on the failed view. For example,
        // with label3 absent, label1 and label2 are found, the break fires, and label4 and label5
        // are never searched.
        missingId: {
            id = R.id.label1;
            MaterialTextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.label2;
            MaterialTextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.label3;
            MaterialTextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = R.id.label4;
            MaterialTextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = R.id.label5;
            MaterialTextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            // The cast runs only after all five lookups succeed, and it throws ClassCastException
            // when the root is not a ConstraintLayout.
            return new TextCellsBinding((ConstraintLayout) rootView, label1, label2, label3, label4, label5);
        }

        // getResourceName turns the failing id into its resource name, through the root view's
        // resources, for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
