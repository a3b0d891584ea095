/*
 * Abstract data-binding base for a row bound to a TvShowItemViewModel: it holds an action button,
 * four text views and the current model, and leaves setViewModel to StatsBindingImpl.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import tvshow.viewmodel.TvShowItemViewModel;

public abstract class StatsBinding
extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    /**
     * Read by the implementation's executeBindings on each pass. A null model is allowed and
     * yields empty texts, a disabled button and the not-live look.
     */
    public TvShowItemViewModel viewModel;

    public StatsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, MaterialButton materialButton, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        // Six local observable slots, matching the registration ids 0 to 5 used by the
        // implementation.
        super(bindingComponent, root, 6);
        this.actionButton = materialButton;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.fourthText = textView4;
    }

    public abstract void setViewModel(TvShowItemViewModel viewModel);
}
