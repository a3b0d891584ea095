/*
 * View binding holder that pairs a ConstraintLayout root with its BottomNavigationView. It stores
 * both as given and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import rootbinding.RootBinding;

public final class NavigationBinding implements RootBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView navigationView;

  /**
   * No lookup or check happens here; callers pass both views already found.
   */
  public NavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView navigationView) {
    this.rootView = rootView;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
