/*
 * Pairs a ConstraintLayout root with a nested toolbar binding and a WebView. It only stores the
 * three references its constructor receives, so the caller must build the toolbar binding and find
 * the WebView first.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WebContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding contentBinding;

  @NonNull
  public final WebView webView;

  public WebContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding contentBinding, @NonNull WebView webView) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
