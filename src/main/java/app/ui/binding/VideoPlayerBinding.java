/*
 * View binding for a video player layout: a root ConstraintLayout holding texts, images, a scrim,
 * a media3 time bar, a controls group and a loading indicator. bind looks up every child by id and
 * stores it; the binding only hands out these views, and getRoot returns the layout.
 */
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

import de.galronia.app.R;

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

    @NonNull
    public final MaterialTextView durationText;

    /**
     * The parameters come in a different order from the field declarations, and bind passes its
     * ids in this parameter order, so the two must change together.
     */
    public VideoPlayerBinding(@NonNull ConstraintLayout root,
            @NonNull MaterialTextView positionText, @NonNull ShapeableImageView thumbnail,
            @NonNull View scrim, @NonNull ShapeableImageView artwork,
            @NonNull MaterialTextView titleText, @NonNull DefaultTimeBar timeBar,
            @NonNull Group controlsGroup, @NonNull ShapeableImageView playIcon,
            @NonNull ShapeableImageView replayIcon,
            @NonNull CircularProgressIndicator loadingIndicator,
            @NonNull MaterialTextView errorText, @NonNull MaterialTextView durationText) {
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
        this.durationText = durationText;
    }

    /** Binds the player views of a layout that holds them (the live TV player's). */
    @NonNull
    public static VideoPlayerBinding bind(@NonNull View root) {
        // Each lookup is positional: the second argument, video_position_text, becomes
        // positionText and the last, video_duration_text, becomes durationText. findViewById
        // returns null for an id that is not under root, and that null is stored as is; a root
        // that is not a ConstraintLayout fails the cast.
        return new VideoPlayerBinding((ConstraintLayout) root,
                root.findViewById(R.id.video_position_text), root.findViewById(R.id.video_thumbnail),
                root.findViewById(R.id.video_scrim), root.findViewById(R.id.video_artwork),
                root.findViewById(R.id.video_title_text), root.findViewById(R.id.video_time_bar),
                root.findViewById(R.id.video_controls_group), root.findViewById(R.id.video_play_icon),
                root.findViewById(R.id.video_replay_icon), root.findViewById(R.id.video_loading_indicator),
                root.findViewById(R.id.video_error_text), root.findViewById(R.id.video_duration_text));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
