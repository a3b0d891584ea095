/*
 * Binds a list screen made of a progress indicator, a RecyclerView and an empty-state text inside
 * a ConstraintLayout. bind looks up the three children by R.id in a fixed order. It either returns
 * a binding whose root is the container itself or throws, naming the first id that was not found.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class LoadingListBinding implements ViewBinding {
    /**
     * Typed as View, although bind passes its ConstraintLayout here.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final CircularProgressIndicator loadingIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialTextView emptyText;

    public LoadingListBinding(@NonNull final View rootView,
            @NonNull final CircularProgressIndicator loadingIndicator,
            @NonNull final RecyclerView recyclerView,
            @NonNull final MaterialTextView emptyText) {
        this.rootView = rootView;
        this.loadingIndicator = loadingIndicator;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * The container must hold all three ids somewhere below it. findChildViewById searches the
     * container's children, not the container itself.
     */
    @NonNull
    public static LoadingListBinding bind(@NonNull final ConstraintLayout container) {
        // i holds the id being looked up, so the error can name the missing view.
        int i = R.id.loading_list_progress;
        final CircularProgressIndicator loadingIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(
                container, R.id.loading_list_progress);
        if (loadingIndicator != null) {
            // Set before the lookup so that, if recyclerView is missing while loadingIndicator was
            // found, the error names loading_list_recycler.
            i = R.id.loading_list_recycler;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(
                    container, R.id.loading_list_recycler);
            if (recyclerView != null) {
                i = R.id.loading_list_empty_text;
                final MaterialTextView emptyText = (MaterialTextView) ViewBindings.findChildViewById(container,
                        R.id.loading_list_empty_text);
                if (emptyText != null) {
                    // The container is both the parent searched and the root stored, so getRoot
                    // returns the same ConstraintLayout passed to bind.
                    return new LoadingListBinding(container, loadingIndicator, recyclerView,
                            emptyText);
                }
            }
        }
        // Reached only when a lookup returned null. A view that is present but of the wrong type
        // fails earlier, with ClassCastException at its cast.
        throw new NullPointerException("Missing required view with ID: ".concat(
                container.getResources().getResourceName(i)));
    }
}
