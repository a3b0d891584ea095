/*
 * Holds the views of a form made of a text field, its TextInputLayout, a submit button, an icon, a
 * progress indicator and a Group under a ConstraintLayout root. The instance only stores the
 * references its caller passes in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class InputFormBinding implements ViewBinding {
   @NonNull

   public final ConstraintLayout root;
   @NonNull

   public final Group formGroup;
   @NonNull

   public final ImageView iconImage;
   @NonNull

   public final TextInputEditText inputField;
   @NonNull

   public final TextInputLayout inputLayout;
   @NonNull

   public final CircularProgressIndicator progressIndicator;
   @NonNull

   public final MaterialButton submitButton;

   /**
    * The parameter order starts with submitButton and does not follow the field declaration order,
    * so match each argument by name and type when calling.
    */
   public InputFormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton submitButton, @NonNull TextInputEditText inputField, @NonNull Group formGroup, @NonNull ImageView iconImage, @NonNull TextInputLayout inputLayout, @NonNull CircularProgressIndicator progressIndicator) {
      this.root = rootView;
      this.submitButton = submitButton;
      this.inputField = inputField;
      this.formGroup = formGroup;
      this.iconImage = iconImage;
      this.inputLayout = inputLayout;
      this.progressIndicator = progressIndicator;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.root;
   }
}
