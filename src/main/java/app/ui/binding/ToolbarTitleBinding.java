/*
 * Abstract data-binding base that holds a Toolbar and a TextView. Concrete subclasses supply the
 * dirty tracking and rebinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarTitleBinding extends androidx.databinding.ViewDataBinding {
   public static final int DEFAULT_FLAGS = 0;
   @NonNull

   public final Toolbar toolbar;
   @NonNull

   public final TextView titleText;

   public ToolbarTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Toolbar toolbar, TextView titleText) {
      // Passing 0 as the observable field count means ViewDataBinding tracks no fields for this
      // binding.
      super(bindingComponent, root, 0);
      this.toolbar = toolbar;
      this.titleText = titleText;
   }
}
