/*
 * Abstract data binding base for a screen with a RecyclerView, a progress indicator, a button, a
 * FrameLayout container and the binding of an included layout. Its subclass only tracks whether a
 * rebind is pending.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Passes 0 to ViewDataBinding, and ListBinding's onFieldChange always returns false. content is the
 * binding of an included layout, not a view.
 */
public abstract class AbstractListBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final FrameLayout container;

  /**
   * Because this is a binding rather than a view, the included layout's own views are reached
   * through it.
   */
  @NonNull
  public final IncludedLayoutBinding content;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each argument is stored in the field of the same name, in the order given.
   */
  public AbstractListBinding(DataBindingComponent bindingComponent, View view, MaterialButton button,
      FrameLayout container, IncludedLayoutBinding content,
      CircularProgressIndicator progressIndicator, RecyclerView recyclerView) {
    super(bindingComponent, view, 0);
    this.button = button;
    this.container = container;
    this.content = content;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
  }
}
