/*
 * Keeps references to a TextInputLayout and two TextViews under a ConstraintLayout root and
 * returns that root from getRoot().
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class InputFieldsBinding implements ViewBinding {
   @NonNull

   public final ConstraintLayout root;
   @NonNull

   public final TextView errorText;
   @NonNull

   public final TextView hintText;
   @NonNull

   public final TextInputLayout inputLayout;

   /**
    * hintText and errorText share a type, so passing them in swapped order compiles but binds each
    * field to the other view.
    */
   public InputFieldsBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputLayout inputLayout, @NonNull TextView hintText, @NonNull TextView errorText) {
      this.root = rootView;
      this.inputLayout = inputLayout;
      this.hintText = hintText;
      this.errorText = errorText;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.root;
   }
}
