/*
 * Concrete binding with no bound expressions. Its views come ready-made through the constructor,
 * and the class only keeps a dirty flag so the library knows whether a rebind is pending.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.databinding.DataBindingComponent;

public final class ListBinding extends AbstractListBinding {
  /**
   * Maps five of the layout's view ids to slots 1 to 5 and is filled once in the static block
   * below.
   */
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.recyclerview, 1);
    idToIndex.put(R.id.web_content_container, 2);
    idToIndex.put(R.id.progress_indicator, 3);
    idToIndex.put(R.id.promotional_button, 4);
    idToIndex.put(R.id.container, 5);
  }

  /**
   * Nonzero while a rebind is pending; invalidateAll sets it to 1 and executeBindings resets it to
   * 0.
   */
  public long dirtyFlags;

  public ListBinding(DataBindingComponent bindingComponent, View view, MaterialButton button,
      FrameLayout container, IncludedLayoutBinding content,
      CircularProgressIndicator progressIndicator, RecyclerView recyclerView) {
    super(bindingComponent, view, button, container, content, progressIndicator, recyclerView);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // No view is written. Resetting the flag is all this does, after which hasPendingBindings
        // returns false.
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
