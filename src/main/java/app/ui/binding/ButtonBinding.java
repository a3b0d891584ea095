/*
 * Abstract data-binding base that holds one MaterialButton, which subclasses build on.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonBinding extends androidx.databinding.ViewDataBinding {
   @NonNull

   public final MaterialButton button;

   public ButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, MaterialButton button) {
      // The 0 tells ViewDataBinding that this binding observes no fields.
      super(bindingComponent, root, 0);
      this.button = button;
   }
}
