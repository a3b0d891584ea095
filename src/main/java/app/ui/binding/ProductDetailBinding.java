/*
 * Holds every view reference of a product detail screen: a ConstraintLayout root, an image pager
 * and three images, a scroll view with section tabs, nineteen text fields, four Compose host
 * views, a web view layout, a loading indicator and four nested bindings for sub-layouts. It only
 * stores what its constructor receives, and getRoot returns the root. Eleven fields carry no
 * @NonNull, so code using them must be ready for null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import de.galronia.app.product.detail.util.ClickableWebViewLayout;

public final class ProductDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  /**
   * A nested binding: its own getRoot gives the included sub-layout's root, and that sub-layout's
   * views are reached through it, not through fields of this class.
   */
  @NonNull
  public final ImageTextButtonBinding reviewsBinding;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout sectionTabs;

  @NonNull
  public final MaterialTextView priceText;

  @NonNull
  public final MaterialTextView oldPriceText;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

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

  @NonNull
  public final MaterialTextView shippingText;

  @NonNull
  public final MaterialTextView discountText;

  @NonNull
  public final MaterialTextView taxText;

  @NonNull
  public final MaterialTextView availabilityText;

  @NonNull
  public final MaterialTextView warrantyText;

  @NonNull
  public final MaterialTextView promoText;

  @NonNull
  public final MaterialTextView noteText;

  @NonNull
  public final MaterialTextView legalText;

  @NonNull
  public final MaterialTextView sellerText;

  @NonNull
  public final MaterialTextView returnText;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ShapeableImageView primaryImage;

  @NonNull
  public final ShapeableImageView secondaryImage;

  @NonNull
  public final ShapeableImageView thumbnailImage;

  @NonNull
  public final View headerDivider;

  public final View footerDivider;

  @NonNull
  public final ClickableWebViewLayout descriptionWebView;

  /**
   * Like every ComposeView field here, it shows content only after setContent is called on it.
   */
  @NonNull
  public final ComposeView headerCompose;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  /**
   * ViewPager2 shows no pages until an adapter is set on it; this class sets none.
   */
  @NonNull
  public final ViewPager2 imagePager;

  /**
   * A FragmentContainerView holds only fragments that a FragmentManager adds to it or that its
   * layout names; nothing is added here.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  public final ComposeView reviewsCompose;

  @NonNull
  public final ComposeView buyboxCompose;

  @NonNull
  public final ToolbarTitleBinding variantBinding;

  public final View overlayView;

  @NonNull
  public final ControlsBinding2 specBinding;

  public final FrameLayout bannerContainer;

  /**
   * RecyclerView needs a layout manager and an adapter before it lays out items, and neither is
   * set here. This field may also be null.
   */
  public final RecyclerView relatedList;

  @NonNull
  public final ComposeView footerCompose;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout bottomBar;

  public final ConstraintLayout errorLayout;

  public final View dividerOne;

  public final View dividerTwo;

  public final PlayerBinding ratingBinding;

  /**
   * The parameter order does not follow the field declarations: it starts with headerCompose and
   * ends with footerCompose, with the text views grouped in the middle. Nineteen parameters share
   * MaterialTextView, so a swapped argument compiles; match each argument to its parameter name.
   */
  public ProductDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView headerCompose, @NonNull View headerDivider,
      @NonNull FragmentContainerView fragmentContainer, View footerDivider,
      ConstraintLayout topLayout, @NonNull ShapeableImageView primaryImage,
      @NonNull ShapeableImageView secondaryImage, @NonNull ShapeableImageView thumbnailImage,
      @NonNull LinearLayout actionsContainer, @NonNull ClickableWebViewLayout descriptionWebView,
      @NonNull ImageTextButtonBinding reviewsBinding, ComposeView reviewsCompose,
      @NonNull ViewPager2 imagePager, PlayerBinding ratingBinding, View overlayView,
      View dividerOne, RecyclerView relatedList, FrameLayout bannerContainer, View dividerTwo,
      @NonNull TabLayout sectionTabs, @NonNull MaterialTextView priceText,
      @NonNull MaterialTextView oldPriceText, @NonNull ComposeView buyboxCompose,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView ratingText, @NonNull MaterialTextView reviewCountText,
      @NonNull MaterialTextView deliveryText, @NonNull MaterialTextView stockText,
      @NonNull MaterialTextView skuText, @NonNull MaterialTextView shippingText,
      @NonNull MaterialTextView discountText, @NonNull MaterialTextView taxText,
      @NonNull MaterialTextView availabilityText, @NonNull MaterialTextView warrantyText,
      @NonNull MaterialTextView promoText, @NonNull MaterialTextView noteText,
      @NonNull MaterialTextView legalText, @NonNull MaterialTextView sellerText,
      @NonNull MaterialTextView returnText, ConstraintLayout bottomBar,
      @NonNull ToolbarTitleBinding variantBinding,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull NestedScrollView scrollView,
      ConstraintLayout errorLayout, @NonNull LinearLayout infoContainer,
      @NonNull ControlsBinding2 specBinding, @NonNull ComposeView footerCompose) {
    // Plain reference assignments in parameter order. Nothing is checked or looked up, and
    // @NonNull is not enforced at runtime, so a null passed for an annotated parameter is stored
    // as it is.
    this.rootView = rootView;
    this.headerCompose = headerCompose;
    this.headerDivider = headerDivider;
    this.fragmentContainer = fragmentContainer;
    this.footerDivider = footerDivider;
    this.topLayout = topLayout;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.thumbnailImage = thumbnailImage;
    this.actionsContainer = actionsContainer;
    this.descriptionWebView = descriptionWebView;
    this.reviewsBinding = reviewsBinding;
    this.reviewsCompose = reviewsCompose;
    this.imagePager = imagePager;
    this.ratingBinding = ratingBinding;
    this.overlayView = overlayView;
    this.dividerOne = dividerOne;
    this.relatedList = relatedList;
    this.bannerContainer = bannerContainer;
    this.dividerTwo = dividerTwo;
    this.sectionTabs = sectionTabs;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.buyboxCompose = buyboxCompose;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.ratingText = ratingText;
    this.reviewCountText = reviewCountText;
    this.deliveryText = deliveryText;
    this.stockText = stockText;
    this.skuText = skuText;
    this.shippingText = shippingText;
    this.discountText = discountText;
    this.taxText = taxText;
    this.availabilityText = availabilityText;
    this.warrantyText = warrantyText;
    this.promoText = promoText;
    this.noteText = noteText;
    this.legalText = legalText;
    this.sellerText = sellerText;
    this.returnText = returnText;
    this.bottomBar = bottomBar;
    this.variantBinding = variantBinding;
    this.loadingIndicator = loadingIndicator;
    this.scrollView = scrollView;
    this.errorLayout = errorLayout;
    this.infoContainer = infoContainer;
    this.specBinding = specBinding;
    this.footerCompose = footerCompose;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
