/*
 * Wraps a layout whose root view is itself the Toolbar, so no child lookup is needed.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
   @NonNull

   public final Toolbar root;
   @NonNull

   public final Toolbar toolbar;

   public ToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
      this.root = rootView;
      this.toolbar = toolbar;
   }

   @NonNull
   public static ToolbarBinding bind(@NonNull View rootView) {
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         Toolbar toolbar = (Toolbar)rootView;
         // root and toolbar both refer to the same Toolbar object.
         return new ToolbarBinding(toolbar, toolbar);
      }
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.root;
   }
}
