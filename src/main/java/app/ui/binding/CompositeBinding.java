/*
 * Groups a ConstraintLayout root with a header binding and a checkable item binding, so callers
 * reach both sub-layouts through one object. It has no bind or inflate of its own, so the caller
 * must build both nested bindings first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CompositeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ItemSummaryBinding2 headerBinding;

  @NonNull
  public final CheckableItemBinding itemBinding;

  public CompositeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemSummaryBinding2 headerBinding, @NonNull CheckableItemBinding itemBinding) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.itemBinding = itemBinding;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
