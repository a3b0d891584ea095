/*
 * Abstract data binding base for a layout whose only exposed child is a FrameLayout container;
 * subclasses supply the binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractFrameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  public AbstractFrameBinding(DataBindingComponent bindingComponent, View view,
      FrameLayout container) {
    // Zero means this binding observes no local fields.
    super(bindingComponent, view, 0);
    this.container = container;
  }
}
