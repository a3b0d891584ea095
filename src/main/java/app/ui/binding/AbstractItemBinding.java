/*
 * Abstract data binding base for a list item layout. It keeps an image view and seven text views,
 * which a subclass creates, and the subclass also decides how setItem fills them from an
 * OrderedProductItem.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import app.checkout.OrderedProductItem;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView authorView;

  @NonNull
  public final MaterialTextView countView;

  @NonNull
  public final MaterialTextView durationView;

  @NonNull
  public final ShapeableImageView imageView;

  /**
   * Public and not final, unlike the views. The base class never assigns it, so any value it holds
   * is set from outside or by a subclass.
   */
  public OrderedProductItem item;

  @NonNull
  public final MaterialTextView ratingView;

  @NonNull
  public final MaterialTextView statusView;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * Passes 1 to ViewDataBinding. The views are stored in parameter order, which differs from the
   * order the fields are declared in.
   */
  public AbstractItemBinding(DataBindingComponent bindingComponent, View view,
      ShapeableImageView imageView, MaterialTextView titleView, MaterialTextView subtitleView,
      MaterialTextView durationView, MaterialTextView ratingView, MaterialTextView authorView,
      MaterialTextView countView, MaterialTextView statusView) {
    super(bindingComponent, view, 1);
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.durationView = durationView;
    this.ratingView = ratingView;
    this.authorView = authorView;
    this.countView = countView;
    this.statusView = statusView;
  }

  /**
   * Declared here so that callers holding the abstract type can bind an item; each subclass
   * decides how the item reaches the views.
   */
  public abstract void setItem(OrderedProductItem item);
}
