/*
 * Carries a ConstraintLayout root plus twelve text views and two divider views, all received
 * through the constructor and exposed as final public fields. Nothing is looked up here: whoever
 * builds it must find each child first, and the @NonNull annotations state that none of the
 * fifteen references may be null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class DetailTextsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView priceText;

  @NonNull
  public final MaterialTextView oldPriceText;

  @NonNull
  public final MaterialTextView brandText;

  @NonNull
  public final MaterialTextView ratingText;

  @NonNull
  public final MaterialTextView reviewCountText;

  @NonNull
  public final MaterialTextView deliveryText;

  @NonNull
  public final MaterialTextView stockText;

  @NonNull
  public final MaterialTextView skuText;

  /**
   * Both dividers are typed as plain View, so only generic View calls such as visibility changes
   * are available on them without a cast.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final MaterialTextView noteText;

  @NonNull
  public final MaterialTextView legalText;

  /**
   * Parameters follow the field order exactly. Because twelve of them share the MaterialTextView
   * type, swapping two arguments still compiles and wires text to the wrong view.
   */
  public DetailTextsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView priceText, @NonNull MaterialTextView oldPriceText,
      @NonNull MaterialTextView brandText, @NonNull MaterialTextView ratingText,
      @NonNull MaterialTextView reviewCountText, @NonNull MaterialTextView deliveryText,
      @NonNull MaterialTextView stockText, @NonNull MaterialTextView skuText,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull MaterialTextView noteText,
      @NonNull MaterialTextView legalText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.brandText = brandText;
    this.ratingText = ratingText;
    this.reviewCountText = reviewCountText;
    this.deliveryText = deliveryText;
    this.stockText = stockText;
    this.skuText = skuText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.noteText = noteText;
    this.legalText = legalText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
