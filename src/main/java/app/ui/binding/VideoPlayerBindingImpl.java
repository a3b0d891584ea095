package app.ui.binding;

import de.galronia.app.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Concrete player binding. dirtyFlags is read and written only inside synchronized(this) in executeBindings(),
 * hasPendingBindings() and invalidateAll().
 */
public final class VideoPlayerBindingImpl extends VideoPlayerBaseBinding {
  public long dirtyFlags;

  public VideoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, View overlayView, View controlsView, View bottomBarView,
      MaterialButton playPauseButton, ImageView posterView,
      PlayerView playerView, View scrimView, CircularProgressIndicator loadingIndicator,
      ConstraintLayout rootLayout, ImageView rewindIcon, View shadowView, ImageView fullscreenIcon,
      SeekBar seekBar, TextView currentTimeText, TextView durationText, TextView titleText,
      TextView separatorText, TextView liveLabel, TextView bufferingText, View backgroundView) {
    super(bindingComponent, root, overlayView, controlsView, bottomBarView, playPauseButton,
        posterView, playerView, scrimView, loadingIndicator, rootLayout, rewindIcon, shadowView,
        fullscreenIcon, seekBar, currentTimeText, durationText, titleText, separatorText, liveLabel,
        bufferingText, backgroundView);
  }

  /** Binds the full-screen player's layout by hand (the data-binding mapper is out). */
  public static VideoPlayerBindingImpl bind(View root) {
    VideoPlayerBindingImpl binding = new VideoPlayerBindingImpl(null, root, root.findViewById(R.id.overlayView),
        root.findViewById(R.id.controlsView), root.findViewById(R.id.bottomBarView),
        root.findViewById(R.id.playPauseButton), root.findViewById(R.id.posterView),
        root.findViewById(R.id.playerView), root.findViewById(R.id.scrimView),
        root.findViewById(R.id.loadingIndicator), root.findViewById(R.id.rootLayout),
        root.findViewById(R.id.rewindIcon), root.findViewById(R.id.shadowView),
        root.findViewById(R.id.fullscreenIcon), root.findViewById(R.id.seekBar),
        root.findViewById(R.id.currentTimeText), root.findViewById(R.id.durationText),
        root.findViewById(R.id.videoTitleText), root.findViewById(R.id.separatorText),
        root.findViewById(R.id.liveLabel), root.findViewById(R.id.bufferingText),
        root.findViewById(R.id.backgroundView));
    binding.setRootTag(root);
    binding.invalidateAll();
    return binding;
  }

  @Override
  public final void executeBindings() {
    // No variables are bound here; only the dirty flags are cleared.
    synchronized (this) {
      dirtyFlags = 0L;
      return;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // True while any dirty flag is set.
    synchronized (this) {
      // The read uses the same lock as the writes in executeBindings() and invalidateAll(), so it sees their latest value.
      if (dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final void invalidateAll() {
    // Marks everything dirty before calling requestRebind().
    synchronized (this) {
      dirtyFlags = 1L;
    }
    // requestRebind() runs after the lock is released, so the lock is not held while it works.
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every field, so no field change marks the binding dirty; only invalidateAll() does.
    return false;
  }

  /**
   * Maps view IDs to indexes 1 to 15, and each index must stay unique. R.id.videoTitleText is
   * listed, not an ID named titleText. playerView, posterView, controlsView, rootLayout and
   * bufferingText have no entry.
   */
  public static final SparseIntArray viewIdIndexes = new SparseIntArray();

  static {
    viewIdIndexes.put(R.id.overlayView, 1);
    viewIdIndexes.put(R.id.bottomBarView, 2);
    viewIdIndexes.put(R.id.shadowView, 3);
    viewIdIndexes.put(R.id.separatorText, 4);
    viewIdIndexes.put(R.id.currentTimeText, 5);
    viewIdIndexes.put(R.id.durationText, 6);
    viewIdIndexes.put(R.id.seekBar, 7);
    viewIdIndexes.put(R.id.liveLabel, 8);
    viewIdIndexes.put(R.id.videoTitleText, 9);
    viewIdIndexes.put(R.id.scrimView, 10);
    viewIdIndexes.put(R.id.loadingIndicator, 11);
    viewIdIndexes.put(R.id.rewindIcon, 12);
    viewIdIndexes.put(R.id.playPauseButton, 13);
    viewIdIndexes.put(R.id.fullscreenIcon, 14);
    viewIdIndexes.put(R.id.backgroundView, 15);
  }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
