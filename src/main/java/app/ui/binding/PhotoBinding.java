/*
 * View binding for a FrameLayout that holds a PhotoView and a circular progress indicator. It is
 * created through the constructor or by inflating item_pdf_page.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import rootbinding.RootBinding;

public final class PhotoBinding implements RootBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  public PhotoBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoView,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Used by PdfPageAdapter, as a view binding's inflate: one page of a PDF.
   */
  @NonNull
  public static PhotoBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so its layout params fit parent. It
    // is added only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(de.galronia.app.R.layout.item_pdf_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is cast to FrameLayout, and both children are looked up by id beneath it.
    return new PhotoBinding((FrameLayout) root, root.findViewById(de.galronia.app.R.id.photo_view),
        root.findViewById(de.galronia.app.R.id.progress_indicator));
  }
}
