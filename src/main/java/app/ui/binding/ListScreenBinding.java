/*
 * Gathers a list screen's views: a RecyclerView, a NestedScrollView, two ComposeViews, two
 * progress indicators, a loading layout, a divider and two Groups, plus five fields of other
 * binding types. Nothing here looks views up; the caller supplies every reference in the
 * constructor's order.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding implements ViewBinding {
   @NonNull

   public final ConstraintLayout root;
   @NonNull

   public final RecyclerView list;
   @NonNull

   public final MaterialButton retryButton;
   @NonNull

   public final ComposeView composeView;
   /**
    * The five binding-typed fields (emptyBinding, filterBinding, sectionBinding, toolbarBinding,
    * stateBinding) are objects of other binding classes, so their views are reached through those
    * objects and not through fields of this class.
    */
   @NonNull

   public final ButtonTextBindingBase emptyBinding;
   @NonNull

   public final ProgressTextBinding filterBinding;
   /**
    * contentGroup and errorGroup are Groups, so setting the visibility of either one switches
    * every view it references together.
    */
   @NonNull

   public final Group contentGroup;
   @NonNull

   public final Group errorGroup;
   @NonNull

   public final ConstraintLayout loadingLayout;
   @NonNull

   public final ControlsBinding sectionBinding;
   @NonNull

   public final ToolbarBinding toolbarBinding;
   /**
    * progressIndicator and secondaryProgress share a type, as do composeView and
    * bottomComposeView, so the constructor cannot catch either pair being swapped.
    */
   @NonNull

   public final CircularProgressIndicator progressIndicator;
   @NonNull

   public final CircularProgressIndicator secondaryProgress;
   @NonNull

   public final View divider;
   @NonNull

   public final ComposeView bottomComposeView;
   @NonNull

   public final NestedScrollView scrollView;
   @NonNull

   public final TextOnlyBinding stateBinding;

   /**
    * The argument order matches the field declaration order, with 17 parameters in all.
    */
   public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list, @NonNull MaterialButton retryButton, @NonNull ComposeView composeView, @NonNull ButtonTextBindingBase emptyBinding, @NonNull ProgressTextBinding filterBinding, @NonNull Group contentGroup, @NonNull Group errorGroup, @NonNull ConstraintLayout loadingLayout, @NonNull ControlsBinding sectionBinding, @NonNull ToolbarBinding toolbarBinding, @NonNull CircularProgressIndicator progressIndicator, @NonNull CircularProgressIndicator secondaryProgress, @NonNull View divider, @NonNull ComposeView bottomComposeView, @NonNull NestedScrollView scrollView, @NonNull TextOnlyBinding stateBinding) {
      this.root = rootView;
      this.list = list;
      this.retryButton = retryButton;
      this.composeView = composeView;
      this.emptyBinding = emptyBinding;
      this.filterBinding = filterBinding;
      this.contentGroup = contentGroup;
      this.errorGroup = errorGroup;
      this.loadingLayout = loadingLayout;
      this.sectionBinding = sectionBinding;
      this.toolbarBinding = toolbarBinding;
      this.progressIndicator = progressIndicator;
      this.secondaryProgress = secondaryProgress;
      this.divider = divider;
      this.bottomComposeView = bottomComposeView;
      this.scrollView = scrollView;
      this.stateBinding = stateBinding;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.root;
   }
}
