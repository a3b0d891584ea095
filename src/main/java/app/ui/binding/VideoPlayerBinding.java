package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.DefaultTimeBar;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds fixed, non-null references to the player's root layout and its eleven child views. These
 * include the time bar, the controls group and separate play and replay icons.
 */
public final class VideoPlayerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Group controlsGroup;

    @NonNull
    public final MaterialTextView errorText;

    @NonNull
    public final ShapeableImageView playIcon;

    @NonNull
    public final CircularProgressIndicator loadingIndicator;

    @NonNull
    public final ShapeableImageView replayIcon;

    @NonNull
    public final MaterialTextView positionText;

    @NonNull
    public final View scrim;

    @NonNull
    public final DefaultTimeBar timeBar;

    @NonNull
    public final ShapeableImageView thumbnail;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final ShapeableImageView artwork;

    /**
     * Parameter order differs from field declaration order: position text, thumbnail, scrim,
     * artwork, and so on. Views passed by position must follow this signature, since same-typed
     * views swapped by mistake still compile.
     */
    public VideoPlayerBinding(@NonNull ConstraintLayout root,
            @NonNull MaterialTextView positionText, @NonNull ShapeableImageView thumbnail,
            @NonNull View scrim, @NonNull ShapeableImageView artwork,
            @NonNull MaterialTextView titleText, @NonNull DefaultTimeBar timeBar,
            @NonNull Group controlsGroup, @NonNull ShapeableImageView playIcon,
            @NonNull ShapeableImageView replayIcon,
            @NonNull CircularProgressIndicator loadingIndicator,
            @NonNull MaterialTextView errorText) {
        this.root = root;
        this.positionText = positionText;
        this.thumbnail = thumbnail;
        this.scrim = scrim;
        this.artwork = artwork;
        this.titleText = titleText;
        this.timeBar = timeBar;
        this.controlsGroup = controlsGroup;
        this.playIcon = playIcon;
        this.replayIcon = replayIcon;
        this.loadingIndicator = loadingIndicator;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
