/*
 * Data binding for a toolbar and title that binds no data: executeBindings() writes nothing to the
 * views and only clears dirtyFlags. invalidateAll() sets the flag and requests a rebind,
 * hasPendingBindings() reports it, and executeBindings() clears it, each under a lock on the
 * instance.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarTitleHeaderBinding extends ToolbarTitleBinding {
   /**
    * Maps R.id.titleText to index 1 and is filled once when the class loads.
    */
   public static final SparseIntArray VIEW_INDEXES;
   /**
    * Zero means no rebind is pending. Each method here reads or writes it inside
    * synchronized(this).
    */
   public long dirtyFlags;

   static {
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
         // Set before requestRebind() runs, so hasPendingBindings() returns true until executeBindings() resets it to 0.
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   public ToolbarTitleHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Toolbar toolbar, TextView titleText) {
      super(bindingComponent, root, toolbar, titleText);
   }

    /** No layout variable is bound through setVariable; typed setters set this binding's values. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
