/*
 * Passes each insets dispatch to InsetsUtils.applyInsets and returns the same WindowInsets object
 * it received, without changing it here.
 */
package app.services;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsApplier implements View.OnApplyWindowInsetsListener {
  
  @Override
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
    InsetsUtils.applyInsets(view, windowInsets);
    return windowInsets;
  }
}
