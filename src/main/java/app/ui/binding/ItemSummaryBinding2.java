/*
 * View binding holder for a summary layout. It holds the ConstraintLayout root, a divider, an
 * overlay view, two Groups, two text views and two nested bindings for included layouts. It only
 * stores what its constructor receives and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textview.MaterialTextView;

import rootbinding.RootBinding;

public final class ItemSummaryBinding2 implements RootBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * A nested binding, so its own views are reached through it rather than through this class's
   * fields.
   */
  @NonNull
  public final ItemInfoBinding infoBinding;

  @NonNull
  public final Group groupBottom;

  @NonNull
  public final Group groupTop;

  @NonNull
  public final View overlay;

  @NonNull
  public final DetailTextsBinding statsBinding;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * The parameters come in a different order from the field declarations; each argument is stored
   * in the field of the same name.
   */
  public ItemSummaryBinding2(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull View overlay, @NonNull Group groupTop, @NonNull Group groupBottom,
      @NonNull ItemInfoBinding infoBinding, @NonNull DetailTextsBinding statsBinding,
      @NonNull MaterialTextView titleView, @NonNull MaterialTextView subtitleView) {
    this.rootView = rootView;
    this.divider = divider;
    this.overlay = overlay;
    this.groupTop = groupTop;
    this.groupBottom = groupBottom;
    this.infoBinding = infoBinding;
    this.statsBinding = statsBinding;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
