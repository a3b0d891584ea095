/*
 * View binding holder for a screen root. It holds a ConstraintLayout with a RecyclerView, a
 * NestedScrollView and six nested bindings for included layouts, stores what the constructor
 * receives, and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import rootbinding.RootBinding;

public final class ScreenBinding implements RootBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ControlsBinding emptyBinding;

  @NonNull
  public final DualButtonProgressBinding filterBinding;

  @NonNull
  public final InputFieldsBinding footerBinding;

  @NonNull
  public final ThreeItemBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final EmptyStateBinding searchBinding;

  @NonNull
  public final RootOnlyBinding statusBinding;

  /**
   * The parameters come in a different order from the fields. Each nested binding is matched by
   * type, so emptyBinding takes the ControlsBinding and searchBinding takes the EmptyStateBinding.
   */
  public ScreenBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull ThreeItemBinding headerBinding, @NonNull EmptyStateBinding searchBinding,
      @NonNull DualButtonProgressBinding filterBinding, @NonNull ControlsBinding emptyBinding,
      @NonNull InputFieldsBinding footerBinding, @NonNull RootOnlyBinding statusBinding,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.headerBinding = headerBinding;
    this.searchBinding = searchBinding;
    this.filterBinding = filterBinding;
    this.emptyBinding = emptyBinding;
    this.footerBinding = footerBinding;
    this.statusBinding = statusBinding;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
