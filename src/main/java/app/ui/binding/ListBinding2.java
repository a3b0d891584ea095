/*
 * View binding for a closable list panel: it keeps a close button and a RecyclerView under a
 * ConstraintLayout root, and getRoot returns that layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding2
implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recyclerList;

    /**
     * Takes the root first, then the close button, then the list; nothing is looked up or
     * configured here.
     */
    public ListBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull ImageButton imageButton, @NonNull RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.closeButton = imageButton;
        this.recyclerList = recyclerView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
