/*
 * Abstract data-binding base for a list screen: an action button, a progress indicator, a
 * RecyclerView and an empty-state text, plus a TvShowListState model. The 2 passed to
 * ViewDataBinding reserves the two local observable slots that the subclass registers. The static
 * inflate builds the layout and returns a ProgressBinding2 that is ready to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import tvshow.viewmodel.TvShowListState;

public abstract class ProgressListBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView emptyText;

    public TvShowListState viewModel;

    public ProgressListBinding(DataBindingComponent parentBinding, View root, MaterialButton actionButton,
            CircularProgressIndicator progressIndicator, RecyclerView itemList, TextView emptyText) {
        super(parentBinding, root, 2);
        this.actionButton = actionButton;
        this.progressIndicator = progressIndicator;
        this.itemList = itemList;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(TvShowListState viewModel);

    /** Inflates fragment_tv_schedule_page and binds its views (what the data binding mapper does for it). */
    public static ProgressListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The layout is inflated with attachToRoot false so the binding is built first. The view
        // is then added by hand when requested, which needs a non-null root.
        View view = inflater.inflate(de.galronia.app.R.layout.fragment_tv_schedule_page, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        ProgressBinding2 binding = new ProgressBinding2(null, view, view.findViewById(de.galronia.app.R.id.action_button),
                view.findViewById(de.galronia.app.R.id.progress_indicator), view.findViewById(de.galronia.app.R.id.item_list),
                view.findViewById(de.galronia.app.R.id.empty_text));
        // Tags the root with this binding; invalidateAll then sets the full-refresh flag and
        // schedules the first executeBindings.
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

}
