/*
 * Holds direct references to a layout's two buttons and two text views under a ConstraintLayout
 * root, so callers reach them without lookups. Nothing here finds or checks the views; the
 * constructor's caller supplies them.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ButtonsTextBinding implements ViewBinding {
   @NonNull

   public final ConstraintLayout root;
   @NonNull

   public final MaterialButton primaryButton;
   @NonNull

   public final MaterialButton secondaryButton;
   @NonNull

   public final MaterialTextView subtitleText;
   @NonNull

   public final MaterialTextView titleText;

   /**
    * Arguments come in the order primary, secondary, subtitle, title. Swapping either same-typed
    * pair still compiles but wires each field to the wrong view.
    */
   public ButtonsTextBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton, @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView titleText) {
      this.root = rootView;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.subtitleText = subtitleText;
      this.titleText = titleText;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.root;
   }
}
