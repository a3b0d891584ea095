/*
 * Abstract data-binding base for a player screen. It holds a player sub-binding, a ComposeView, a
 * loading indicator, a background view and two text views. inflate builds the screen by hand: it
 * inflates the layout, attaches it if asked, finds each view by id, wraps them in an
 * InfoBindingImpl, tags the root and marks the binding dirty. The object inflate returns is typed
 * as this base class but is an InfoBindingImpl.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.galronia.app.R;

public abstract class ScreenBaseBinding extends androidx.databinding.ViewDataBinding {
    public static final int STATE_NONE;

    static {
        STATE_NONE = 0;
    }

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

    /** Inflates the live TV player screen (bound by hand: the data-binding mapper is out). */
    @NonNull
    public static ScreenBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching is requested, so parent only
        // supplies layout params; the addView below does the attaching. If attachToParent is true,
        // parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_live_tv_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The findViewById results go in without checks, so a missing view is stored as null. The
        // player view is the exception: PlayerBinding.bind throws NullPointerException when it is
        // missing.
        ScreenBaseBinding binding = new InfoBindingImpl(null, root, root.findViewById(R.id.background_view),
                root.findViewById(R.id.loading_indicator), root.findViewById(R.id.compose_view),
                PlayerBinding.bind(root.findViewById(R.id.player_view)), root.findViewById(R.id.title_text),
                root.findViewById(R.id.subtitle_text));
        // Tags the root with this binding, so a later lookup of the binding from the root view
        // finds it.
        binding.setRootTag(root);
        // In InfoBindingImpl this sets the dirty flag to 1 and calls requestRebind, so
        // hasPendingBindings reports true until executeBindings clears the flag.
        binding.invalidateAll();
        return binding;
    }
}
