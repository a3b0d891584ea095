/*
 * Exposes the views of a form screen: two edit texts, each with an input layout, a toolbar, two
 * text labels, a radio group, a progress indicator, a submit button and a Compose host view. It
 * only stores what the constructor receives and returns the ConstraintLayout root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class EditFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText firstEditText;

  @NonNull
  public final AppCompatEditText secondEditText;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * A ComposeView lets this View-based layout host Compose content; it shows nothing until
   * setContent is called on it.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView firstText;

  @NonNull
  public final MaterialTextView secondText;

  @NonNull
  public final RadioGroup optionGroup;

  /**
   * The parameter order differs from the field order: submitButton and composeView come right
   * after the root, and the toolbar comes last. Callers must follow this signature, not the field
   * list. Since the edit texts, input layouts and text views come in same-typed pairs, mixing up
   * first and second still compiles.
   */
  public EditFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton submitButton, @NonNull ComposeView composeView,
      @NonNull AppCompatEditText firstEditText,
      @NonNull AppCompatEditText secondEditText,
      @NonNull TextInputLayout firstInputLayout,
      @NonNull TextInputLayout secondInputLayout, @NonNull CircularProgressIndicator progressIndicator,
      @NonNull RadioGroup optionGroup, @NonNull MaterialTextView firstText,
      @NonNull MaterialTextView secondText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.progressIndicator = progressIndicator;
    this.submitButton = submitButton;
    this.composeView = composeView;
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.optionGroup = optionGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
