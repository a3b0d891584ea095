package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

/**
 * Abstract base binding that exposes a single MaterialButton to subclasses.
 */
public abstract class ButtonBinding extends c2.m_2 {
   @NonNull

   public final MaterialButton button;

   public ButtonBinding(c2.f_2 bindingComponent, View root, MaterialButton button) {
      super(bindingComponent, root, 0);
      this.button = button;
   }
}
