/*
 * Binds a web screen: a nested toolbar binding, a linear and a circular progress indicator, and a
 * WebView on a ConstraintLayout root. inflate creates the layout detached and fills every field
 * from it.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding contentBinding;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final WebView webView;

  public WebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding contentBinding, @NonNull LinearProgressIndicator linearProgress,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull WebView webView) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
    this.linearProgress = linearProgress;
    this.progressIndicator = progressIndicator;
    this.webView = webView;
  }

  /**
   * Used by the PayPal web view activity, as a view binding's inflate: the
   * layout's toolbar, both progress indicators and the web view.
   */
  @NonNull
  public static WebViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no parent to produce layout params
    // from, and nothing attaches it. The caller must add getRoot() to a window or view, for
    // example through setContentView.
    View root = inflater.inflate(de.galronia.app.R.layout.web_view, null, false);
    // The layout_toolbar child goes to ToolbarBinding.bind. The two progress indicators and the
    // web view come from findViewById without checks, so an absent ID leaves that field null.
    return new WebViewBinding((ConstraintLayout) root,
        ToolbarBinding.bind(root.findViewById(de.galronia.app.R.id.layout_toolbar)),
        root.findViewById(de.galronia.app.R.id.web_view_load_progress),
        root.findViewById(de.galronia.app.R.id.web_view_url_progress),
        root.findViewById(de.galronia.app.R.id.web_view));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
