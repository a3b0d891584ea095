/*
 * Holds a screen's MaterialToolbar, two buttons and a progress indicator, plus two fields of other
 * binding types for its content and header, all under a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ToolbarProgressBinding implements ViewBinding {
   @NonNull

   public final ConstraintLayout root;
   @NonNull

   public final MaterialButton primaryButton;
   @NonNull

   public final MaterialButton secondaryButton;
   @NonNull

   public final CircularProgressIndicator progressIndicator;
   /**
    * contentBinding and headerBinding are objects of other binding classes, so their own views are
    * reached through them.
    */
   @NonNull

   public final TextInputPairBinding contentBinding;
   @NonNull

   public final ItemInfoBinding headerBinding;
   @NonNull

   public final MaterialToolbar toolbar;

   /**
    * The argument order matches the field order. The two MaterialButtons share a type, so swapping
    * primary and secondary compiles without error.
    */
   public ToolbarProgressBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton, @NonNull CircularProgressIndicator progressIndicator, @NonNull TextInputPairBinding contentBinding, @NonNull ItemInfoBinding headerBinding, @NonNull MaterialToolbar toolbar) {
      this.root = rootView;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.progressIndicator = progressIndicator;
      this.contentBinding = contentBinding;
      this.headerBinding = headerBinding;
      this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.root;
   }
}
