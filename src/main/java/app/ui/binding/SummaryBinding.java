/*
 * Holds a summary layout's root ConstraintLayout and the bindings of its nested header and body
 * layouts, all supplied by the caller. getRoot() returns that root for the a_2 interface.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import r4.a_2;

public final class SummaryBinding implements a_2 {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ItemCardBinding headerBinding;

    @NonNull
    public final CheckableItemBinding bodyBinding;

    public SummaryBinding(@NonNull ConstraintLayout root, @NonNull ItemCardBinding header, @NonNull CheckableItemBinding body) {
        this.rootLayout = root;
        this.headerBinding = header;
        this.bodyBinding = body;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
