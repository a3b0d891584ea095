/*
 * Toolbar-title data binding with the same flag logic as ToolbarTitleHeaderBinding. Holding no
 * variables, its executeBindings() only clears dirtyFlags, hasPendingBindings() tests the flag for
 * non-zero, and invalidateAll() sets it to 1 before calling requestRebind().
 */
package app.ui.binding;

import de.galronia.app.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarTitleViewBinding extends ToolbarTitleBinding {
   public static final SparseIntArray VIEW_INDEXES;
   /**
    * Guarded by the instance lock in each method here, where 0 means no rebind is pending.
    */
   public long dirtyFlags;

   static {
      // Static table from R.id.titleText to index 1, built once at class load.
      VIEW_INDEXES = new SparseIntArray();
      VIEW_INDEXES.put(R.id.titleText, 1);
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Marks the binding dirty before calling requestRebind(), so hasPendingBindings() reports true until executeBindings() clears the
         // flags.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   public ToolbarTitleViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Toolbar toolbar, TextView titleText) {
      super(bindingComponent, root, toolbar, titleText);
   }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
