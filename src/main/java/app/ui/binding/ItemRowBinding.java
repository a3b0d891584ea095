/*
 * Binds a row layout: bind() looks up five child views by resource id in a fixed order and builds
 * the instance, or throws an error naming the first id whose lookup returned null. Field names
 * differ from the ids they come from: for example, closeButton comes from action_button and
 * labelText from hint_view.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemRowBinding implements ViewBinding {
   @NonNull

   public final ConstraintLayout root;
   @NonNull

   public final ImageButton closeButton;
   @NonNull

   public final TextView labelText;
   @NonNull

   public final TextView valueText;
   @NonNull

   public final MaterialTextView captionText;
   @NonNull

   public final TextView extraText;

   public ItemRowBinding(@NonNull ConstraintLayout root, @NonNull ImageButton closeButton, @NonNull TextView labelText, @NonNull TextView valueText, @NonNull MaterialTextView captionText, @NonNull TextView extraText) {
      this.root = root;
      this.closeButton = closeButton;
      this.labelText = labelText;
      this.valueText = valueText;
      this.captionText = captionText;
      this.extraText = extraText;
   }

   @NonNull
   public static ItemRowBinding bind(@NonNull View rootView) {
      int id = R.id.action_button;
      ImageButton closeButton = (ImageButton)B0.b_2.j(rootView, id);
      if (closeButton != null) {
         // rootView is cast only after the first lookup succeeds, so a root that is not a
         // ConstraintLayout throws ClassCastException here instead of the missing-view error.
         ConstraintLayout root = (ConstraintLayout)rootView;
         id = R.id.hint_view;
         TextView labelText = (TextView)B0.b_2.j(rootView, id);
         if (labelText != null) {
            id = R.id.input_view;
            TextView valueText = (TextView)B0.b_2.j(rootView, id);
            if (valueText != null) {
               id = R.id.message_view;
               MaterialTextView captionText = (MaterialTextView)B0.b_2.j(rootView, id);
               if (captionText != null) {
                  id = R.id.secondary_button;
                  TextView extraText = (TextView)B0.b_2.j(rootView, id);
                  if (extraText != null) {
                     return new ItemRowBinding(root, closeButton, labelText, valueText, captionText, extraText);
                  }
               }
            }
         }
      }

      // Example: if the message_view lookup returns null, id is R.id.message_view and the
      // exception message ends with that id's full resource name from getResourceName.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.root;
   }
}
