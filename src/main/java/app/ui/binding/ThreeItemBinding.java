/*
 * Groups three ItemRowBinding rows under one ConstraintLayout root, so each row's views are
 * reached through firstItem, secondItem or thirdItem.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ThreeItemBinding implements ViewBinding {
   @NonNull

   public final ConstraintLayout root;
   @NonNull

   public final ItemRowBinding firstItem;
   @NonNull

   public final ItemRowBinding secondItem;
   @NonNull

   public final ItemRowBinding thirdItem;

   /**
    * Each row is a separate ItemRowBinding, such as one produced by ItemRowBinding.bind() on that
    * row's view.
    */
   public ThreeItemBinding(@NonNull ConstraintLayout root, @NonNull ItemRowBinding firstItem, @NonNull ItemRowBinding secondItem, @NonNull ItemRowBinding thirdItem) {
      this.root = root;
      this.firstItem = firstItem;
      this.secondItem = secondItem;
      this.thirdItem = thirdItem;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.root;
   }
}
