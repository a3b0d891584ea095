/*
 * View binding for a profile action screen: a root ConstraintLayout with a button, an included
 * toolbar bound through ToolbarBinding, and four value texts. inflate builds the view tree and
 * looks up each child by id; the resulting object only hands out these views, and getRoot returns
 * the layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ProfileActionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ToolbarBinding includedLayout;

    @NonNull
    public final MaterialTextView valueText1;

    @NonNull
    public final MaterialTextView valueText2;

    @NonNull
    public final MaterialTextView valueText3;

    @NonNull
    public final MaterialTextView valueText4;

    public ProfileActionBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton button,
                                @NonNull ToolbarBinding includedLayout,
                                @NonNull MaterialTextView valueText1,
                                @NonNull MaterialTextView valueText2, @NonNull MaterialTextView valueText3,
                                @NonNull MaterialTextView valueText4) {
        this.root = root;
        this.button = button;
        this.includedLayout = includedLayout;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
    }

    /** Inflates profile_action (the account-without-confirmation screen). */
    @NonNull
    public static ProfileActionBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply the layout params. The view
        // is added only when the caller asks and parent is non-null, so a null parent yields a
        // detached view.
        View root = inflater.inflate(de.galronia.app.R.layout.profile_action, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // findViewById returns null for an id it cannot find, and each result goes straight into
        // the fields. The toolbar is looked up first and then handed to ToolbarBinding.bind. The
        // root must be a ConstraintLayout or the cast fails.
        return new ProfileActionBinding((ConstraintLayout) root, root.findViewById(de.galronia.app.R.id.button_customer_service),
                ToolbarBinding.bind(root.findViewById(de.galronia.app.R.id.layout_toolbar)), root.findViewById(de.galronia.app.R.id.value_text_1),
                root.findViewById(de.galronia.app.R.id.value_text_2), root.findViewById(de.galronia.app.R.id.value_text_3),
                root.findViewById(de.galronia.app.R.id.value_text_4));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
