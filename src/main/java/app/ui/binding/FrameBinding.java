/*
 * Concrete binding with no bound expressions; it only keeps a dirty flag so the library can tell
 * whether a rebind is pending, and it clears that flag when bindings run.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public final class FrameBinding extends AbstractFrameBinding {
  /**
   * Nonzero means a rebind is pending. Only invalidateAll sets it, and only executeBindings clears
   * it.
   */
  public long dirtyFlags;

  public FrameBinding(DataBindingComponent bindingComponent, View view, FrameLayout container) {
    super(bindingComponent, view, container);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // No view is updated; clearing the flag is the whole bind.
        dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (this.dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
