package app.ui.binding;

import de.galronia.app.R;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding for a layout that holds both a plain ImageView and a PhotoView, plus one progress
 * indicator.
 */
public final class ZoomableImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /** The play button over a video's preview image (MediaCarouselAdapter shows it for a video). */
  @NonNull
  public final ImageView imagePlayer;

  public ZoomableImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull PhotoView photoView, @NonNull CircularProgressIndicator progressIndicator,
      @NonNull ImageView imagePlayer) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.photoView = photoView;
    this.progressIndicator = progressIndicator;
    this.imagePlayer = imagePlayer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView is cast to ConstraintLayout only after all four children are found. A root of
   * another type therefore fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public static ZoomableImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets each null check jump straight to the throw without nesting. id must
    // be set before each lookup so that the message names the right view.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.imagePlayer;
      ImageView imagePlayer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imagePlayer == null) {
        break missingId;
      }

      return new ZoomableImageBinding((ConstraintLayout) rootView, imageView, photoView,
          progressIndicator, imagePlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
