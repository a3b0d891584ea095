/*
 * Stores a form's two TextInputLayouts, a message text, two buttons and a progress indicator under
 * a ConstraintLayout root, so callers reach them through fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ProgressFormBinding implements ViewBinding {
   @NonNull

   public final ConstraintLayout root;
   @NonNull

   public final TextInputLayout emailLayout;
   @NonNull

   public final MaterialTextView messageText;
   @NonNull

   public final TextInputLayout passwordLayout;
   @NonNull

   public final MaterialButton primaryButton;
   @NonNull

   public final CircularProgressIndicator progressIndicator;
   @NonNull

   public final MaterialButton secondaryButton;

   /**
    * The constructor order (buttons, progress indicator, emailLayout, passwordLayout, messageText)
    * differs from the field order. Because emailLayout and passwordLayout share a type, swapping
    * them compiles but points each field at the other input.
    */
   public ProgressFormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton, @NonNull CircularProgressIndicator progressIndicator, @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout passwordLayout, @NonNull MaterialTextView messageText) {
      this.root = rootView;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.progressIndicator = progressIndicator;
      this.emailLayout = emailLayout;
      this.passwordLayout = passwordLayout;
      this.messageText = messageText;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.root;
   }
}
