/*
 * Binds a layout whose root is itself a MaterialTextView. Because a text view has no children, a
 * firstText found within this layout can only be the root view itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class TextPairBinding2 implements ViewBinding {
  @NonNull
  public final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView firstText;

  public TextPairBinding2(@NonNull MaterialTextView rootView, @NonNull MaterialTextView firstText) {
    this.rootView = rootView;
    this.firstText = firstText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
