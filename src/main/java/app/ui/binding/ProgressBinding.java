package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps one included ImageProgressBinding inside a ConstraintLayout. Its views are reached through
 * snippetOperationStatus.
 */
public final class ProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageProgressBinding snippetOperationStatus;

    public ProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageProgressBinding snippetOperationStatus) {
        this.rootView = rootView;
        this.snippetOperationStatus = snippetOperationStatus;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Used by RenreZoConfirmationStatusDialogFragment, as a view binding's
     * inflate: the stock reminder confirmation sheet, whose status snippet has the ids
     * ImageProgressBinding.bind reads.
     */
    @NonNull
    public static ProgressBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(de.galronia.app.R.layout.dialog_renrezo_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ProgressBinding((ConstraintLayout) root,
                ImageProgressBinding.bind(root.findViewById(de.galronia.app.R.id.snippet_operation_status)));
    }

}
