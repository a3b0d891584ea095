/*
 * Binds a card made of two shapeable images, a circular progress indicator and an overlay view on
 * a ConstraintLayout root; bind looks each child up by ID and stores it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ImageCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView primaryImage;

  @NonNull
  public final ShapeableImageView secondaryImage;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final View overlayView;

  public ImageCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView primaryImage, @NonNull ShapeableImageView secondaryImage,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull View overlayView) {
    this.rootView = rootView;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.progressIndicator = progressIndicator;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Used by Xl.ProductDetailViewState, as a view binding's bind: the thumbnail
   * layout image_card.
   */
  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    // findViewById searches the whole subtree, including rootView itself, and returns the first
    // match. It returns null for an ID not in the tree, and no check follows, so such a child is
    // stored as null and the first call on that field throws. A root that is not a
    // ConstraintLayout fails here with ClassCastException.
    return new ImageCardBinding((ConstraintLayout) rootView,
        rootView.findViewById(de.galronia.app.R.id.primary_image),
        rootView.findViewById(de.galronia.app.R.id.secondary_image),
        rootView.findViewById(de.galronia.app.R.id.progress_indicator),
        rootView.findViewById(de.galronia.app.R.id.overlay_view));
  }
}
