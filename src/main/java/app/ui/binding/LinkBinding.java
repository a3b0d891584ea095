/*
 * View binding for a link row: a LinearLayout root holding a Material button and a text view,
 * stored exactly as passed and exposed through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class LinkBinding
implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final MaterialButton linkButton;
    @NonNull
    public final MaterialTextView linkText;
    @NonNull
    public final LinearLayout rootView;

    /**
     * The button comes before the text view, and both are kept as given with no lookups.
     */
    public LinkBinding(@NonNull LinearLayout linearLayout, @NonNull MaterialButton materialButton, @NonNull MaterialTextView materialTextView) {
        this.rootView = linearLayout;
        this.linkButton = materialButton;
        this.linkText = materialTextView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
