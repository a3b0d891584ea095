/*
 * View binding for a ConstraintLayout row with a divider and five text views. The static bind
 * looks up each required child by id in a fixed order. It keeps six of them in fields and checks
 * that five more exist (two guidelines and three text views) without keeping them. The first
 * missing id ends the lookup and is reported by its resource name.
 */
package app.ui.binding;

import de.galronia.app.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;
import rootbinding.RootBinding;

public final class ItemInfoBinding implements RootBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView footerView;

  @NonNull
  public final MaterialTextView valueView;

  @NonNull
  public final MaterialTextView detailView;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final MaterialTextView titleView;

  public ItemInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull MaterialTextView titleView, @NonNull MaterialTextView subtitleView,
      @NonNull MaterialTextView valueView, @NonNull MaterialTextView detailView,
      @NonNull MaterialTextView footerView) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.detailView = detailView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoBinding bind(@NonNull View view) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each break leaves this labeled block early and falls through to the exception; only a
    // complete lookup reaches the return.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.end_overlay_start;
      // The guideline is checked for presence only; no field keeps it.
      if ((Guideline) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = R.id.end_title_overlay_start;
      if ((Guideline) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = R.id.title;
      final MaterialTextView titleView = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.coupon_discount;
      if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = R.id.subtitle;
      final MaterialTextView subtitleView = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (subtitleView == null) {
        break missingId;
      }
      id = R.id.value;
      final MaterialTextView valueView = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (valueView == null) {
        break missingId;
      }
      id = R.id.detail;
      final MaterialTextView detailView = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (detailView == null) {
        break missingId;
      }
      id = R.id.coupon_value;
      if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      id = R.id.footer;
      final MaterialTextView footerView = (MaterialTextView) ViewBindings.findChildViewById(view, id);
      if (footerView == null) {
        break missingId;
      }
      id = R.id.coupon;
      if ((MaterialTextView) ViewBindings.findChildViewById(view, id) == null) {
        break missingId;
      }
      // The root itself is cast to ConstraintLayout, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemInfoBinding((ConstraintLayout) view, divider, titleView, subtitleView, valueView, detailView, footerView);
    }
    // For example, if R.id.title is absent, id still equals R.id.title here, and the message ends
    // with that view's full resource name.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
