/*
 * Holds a tab screen's views under a LinearLayout root: a TabLayout, a ComposeView, a Toolbar, a
 * title text, an image and a ConstraintLayout that may be null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class TabsBinding implements ViewBinding {
   @NonNull

   public final LinearLayout root;
   @NonNull

   public final TabLayout tabLayout;
   @NonNull

   public final ComposeView composeView;

   public final ConstraintLayout contentLayout;
   @NonNull

   public final MaterialTextView titleText;
   @NonNull

   public final Toolbar toolbar;
   @NonNull

   public final ShapeableImageView avatarImage;

   /**
    * Arguments follow the field declaration order, and contentLayout is the only one that may be
    * passed as null.
    */
   public TabsBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull ComposeView composeView, ConstraintLayout contentLayout, @NonNull MaterialTextView titleText, @NonNull Toolbar toolbar, @NonNull ShapeableImageView avatarImage) {
      this.root = rootView;
      this.tabLayout = tabLayout;
      this.composeView = composeView;
      this.contentLayout = contentLayout;
      this.titleText = titleText;
      this.toolbar = toolbar;
      this.avatarImage = avatarImage;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.root;
   }
}
