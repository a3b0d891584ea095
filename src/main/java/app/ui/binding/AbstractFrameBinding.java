package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.observable.BindingComponent;
import app.observable.BindingHolder;

/**
 * Holds only the FrameLayout container. FrameBinding passes it through and observes no fields.
 */
public abstract class AbstractFrameBinding extends BindingHolder {
  @NonNull
  public final FrameLayout container;

  public AbstractFrameBinding(BindingComponent bindingComponent, View view,
      FrameLayout container) {
    super(bindingComponent, view, 0);
    this.container = container;
  }
}
