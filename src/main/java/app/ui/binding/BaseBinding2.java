/*
 * Abstract data-binding base that passes its component, root view and local field count straight
 * to ViewDataBinding and adds nothing else.
 */
package app.ui.binding;

import android.view.View;

public abstract class BaseBinding2 extends androidx.databinding.ViewDataBinding {

  public BaseBinding2(Object component, View root, int localFieldCount) {
    super(component, root, localFieldCount);
  }
}
