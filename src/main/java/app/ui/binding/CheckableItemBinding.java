/*
 * Binds a ConstraintLayout row by checking six required children by ID, cast to their widget
 * types, and failing on the first one absent. Only the root and the title text are stored, so the
 * other five are checked for presence but cannot be reached through the binding afterwards.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

public final class CheckableItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView titleText;

  public CheckableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    // Every child must be present; only the title is kept in the binding.
    int id;
    // The labeled block lets each failed check break out with id still holding the ID just tried.
    // For example, if centerSpace and iconView resolve but radioButton does not, id is
    // R.id.radioButton when the block exits, and that name goes into the exception.
    missingId: {
      // The cast runs before any child check, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.centerSpace;
      Space centerSpace = (Space) B0.b_2.j(rootView, id);
      if (centerSpace == null) {
        break missingId;
      }

      id = R.id.iconView;
      ShapeableImageView imageView = (ShapeableImageView) B0.b_2.j(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.radioButton;
      MaterialRadioButton radioButton = (MaterialRadioButton) B0.b_2.j(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = (MaterialTextView) B0.b_2.j(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topText;
      MaterialTextView topText = (MaterialTextView) B0.b_2.j(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.valueText;
      MaterialTextView valueText = (MaterialTextView) B0.b_2.j(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new CheckableItemBinding(root, titleText);
    }
    // getResourceName throws Resources.NotFoundException for an ID with no resource entry;
    // otherwise the message carries the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
