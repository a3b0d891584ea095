/*
 * Holds a panel layout's root ConstraintLayout and two nested bindings, one for the content part
 * and one for the action part, all supplied by the caller. getRoot(), the a_2 method it
 * implements, returns that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import r4.a_2;

public final class PanelBinding implements a_2 {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final DialogFormBinding contentBinding;

    @NonNull
    public final IncludedLayoutBinding actionBinding;

    public PanelBinding(@NonNull ConstraintLayout root, @NonNull DialogFormBinding content, @NonNull IncludedLayoutBinding action) {
        this.rootView = root;
        this.contentBinding = content;
        this.actionBinding = action;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
