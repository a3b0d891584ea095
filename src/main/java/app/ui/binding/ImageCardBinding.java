package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Two stacked images with a progress indicator and an overlay; all four views are required.
 */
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

  /**
   * primaryImage and secondaryImage share a type, so only argument order decides which is which.
   */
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

}
