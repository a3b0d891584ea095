package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ScreenBaseBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Set in a static block, so it is not a compile-time constant and other classes read it at run
     * time rather than inlining 0.
     */
    public static final int STATE_NONE;

    static {
        STATE_NONE = 0;
    }

    /**
     * A nested binding whose getRoot() returns a PlayerView.
     */
    @NonNull
    public final PlayerBinding playerBinding;

    @NonNull
    public final ComposeView composeView;

    public final CircularProgressIndicator loadingIndicator;

    public final View backgroundView;

    public final TextView titleText;

    public final TextView subtitleText;

    public ScreenBaseBinding(final androidx.databinding.DataBindingComponent dataBindingComponent,
            final View root, final View backgroundView,
            final CircularProgressIndicator loadingIndicator, final ComposeView composeView,
            final PlayerBinding playerBinding, final TextView textTitle,
            final TextView textSubtitle) {
        // Passes a fixed 0 as the third argument to androidx.databinding.ViewDataBinding.
        super(dataBindingComponent, root, 0);
        this.backgroundView = backgroundView;
        this.loadingIndicator = loadingIndicator;
        this.composeView = composeView;
        this.playerBinding = playerBinding;
        this.titleText = textTitle;
        this.subtitleText = textSubtitle;
    }
}
