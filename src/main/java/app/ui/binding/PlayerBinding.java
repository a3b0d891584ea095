/*
 * Wraps a single PlayerView as a view binding whose root is that player view itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

public final class PlayerBinding implements ViewBinding {
    @NonNull
    public final PlayerView playerView;

    public PlayerBinding(@NonNull final PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return playerView;
    }

    @NonNull
    public static PlayerBinding bind(@NonNull final View view) {
        // Rejects null with the message rootView, and the cast below throws ClassCastException for
        // a view that is not a PlayerView. ScreenBaseBinding.inflate depends on this check to fail
        // when its player view is absent.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return new PlayerBinding((PlayerView) view);
    }
}
