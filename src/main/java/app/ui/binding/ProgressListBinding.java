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

/**
 * Base data binding for a list with a progress indicator, an action button and an empty-state
 * text. Subclasses supply setViewModel and the update pass.
 */
public abstract class ProgressListBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView emptyText;

    /**
     * The model read by the subclass on each pass. A null value is handled as no data.
     */
    public TvShowListState viewModel;

    public ProgressListBinding(DataBindingComponent parentBinding, View root, MaterialButton actionButton,
            CircularProgressIndicator progressIndicator, RecyclerView itemList, TextView emptyText) {
        // 2 matches the two registration slots, 0 and 1, that ProgressBinding2 uses.
        super(parentBinding, root, 2);
        this.actionButton = actionButton;
        this.progressIndicator = progressIndicator;
        this.itemList = itemList;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(TvShowListState viewModel);

}
