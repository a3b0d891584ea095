/*
 * Declares the views of a video player screen for a data-binding subclass: a media3 PlayerView, a
 * poster image, a seek bar, a play/pause button, time and status texts, icons, a loading indicator
 * and several overlay views. The constructor stores each reference and passes the root to
 * ViewDataBinding. It declares no layout variables, so any binding logic beyond view access must
 * come from a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Abstract and extends androidx.databinding.ViewDataBinding instead of implementing ViewBinding directly; VideoPlayerBindingImpl
 * is the concrete type.
 */
public abstract class VideoPlayerBaseBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView fullscreenIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bufferingText;

  public final TextView currentTimeText;

  @NonNull
  public final TextView durationText;

  public final TextView separatorText;

  @NonNull
  public final TextView liveLabel;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView posterView;

  public final View bottomBarView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final ImageView rewindIcon;

  @NonNull
  public final View backgroundView;

  public final View controlsView;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  public final MaterialButton playPauseButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final View scrimView;

  public final View overlayView;

  /**
   * Distinct from the root passed to the superclass: ViewDataBinding's getRoot returns that root
   * argument, not this field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The parameter order does not match the field order. Many view arguments share the TextView or
   * View type, so a swapped argument compiles and binds the wrong view.
   */
  public VideoPlayerBaseBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root, View overlayView, View controlsView, View bottomBarView,
      MaterialButton playPauseButton, ImageView posterView,
      PlayerView playerView, View scrimView, CircularProgressIndicator loadingIndicator,
      ConstraintLayout rootLayout, ImageView rewindIcon, View shadowView, ImageView fullscreenIcon,
      SeekBar seekBar, TextView currentTimeText, TextView durationText, TextView titleText,
      TextView separatorText, TextView liveLabel, TextView bufferingText, View backgroundView) {
    // A local field count of zero gives the superclass no observable-field slots, so no observed
    // object can mark this binding dirty through it.
    super(bindingComponent, root, 0);
    this.overlayView = overlayView;
    this.controlsView = controlsView;
    this.bottomBarView = bottomBarView;
    this.playPauseButton = playPauseButton;
    this.posterView = posterView;
    this.playerView = playerView;
    this.scrimView = scrimView;
    this.loadingIndicator = loadingIndicator;
    this.rootLayout = rootLayout;
    this.rewindIcon = rewindIcon;
    this.shadowView = shadowView;
    this.fullscreenIcon = fullscreenIcon;
    this.seekBar = seekBar;
    this.currentTimeText = currentTimeText;
    this.durationText = durationText;
    this.titleText = titleText;
    this.separatorText = separatorText;
    this.liveLabel = liveLabel;
    this.bufferingText = bufferingText;
    this.backgroundView = backgroundView;
  }
}
